package com.eldatra.minecraft.component.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Keys for the VARCHAR(24) id columns: the time in milliseconds and a running number, 19 digits.
 */
public class IdGenerator {

    private static final AtomicLong sequence = new AtomicLong();

    public static String getId() {
        return String.format("%013d%06d", System.currentTimeMillis(), sequence.getAndIncrement() % 1000000);
    }
}
