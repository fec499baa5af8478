/*
 * Contract for turning an enum constant into the channel filter that handles it.
 */
package com.eldatra.minecraft.component.filter.factory;

import com.eldatra.minecraft.component.filter.IChannelFilter;

public interface IFilterFactory {

    public IChannelFilter create(Enum<?> e);
}
