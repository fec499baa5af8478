/*
 * A HashSet whose addAll stores String elements lowercased in the root locale, and whose contains
 * lowercases a String argument before looking it up. Strings loaded through addAll therefore match
 * regardless of case, while non-strings pass through unchanged.
 */
package com.eldatra.minecraft.component.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

public class LowerCaseHashSet<E> extends HashSet<E> {
    @Override
    public boolean addAll(final Collection<? extends E> c) {
        boolean modified = false;
        for (final E e : c) {
            if (e instanceof String) {
                if (add((E) ((String) e).toLowerCase(Locale.ROOT)))
                    modified = true;
            }
            else {
                if (add(e))
                    modified = true;
            }
        }
        return modified;
    }

    @Override
    public boolean contains(Object o) {
        if (o instanceof String) {
            o = ((String) o).toLowerCase(Locale.ROOT);
        }
        return super.contains(o);
    }

}
