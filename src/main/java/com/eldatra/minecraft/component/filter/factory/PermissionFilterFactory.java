/*
 * Maps the PermissionType constants ALL, PLAYER, PERMISSION_GROUP, ADMIN, CONSOLE and OP to the
 * singleton filter that checks that role. The same instances are handed to every caller, so the
 * filters cannot hold per-call state. CommandFilterExecutor and TabCompleteFilterExecutor call the
 * returned filter with the sender, args, text and permission group.
 */
package com.eldatra.minecraft.component.filter.factory;

import com.eldatra.minecraft.component.enums.PermissionType;
import com.eldatra.minecraft.component.filter.IChannelFilter;
import com.eldatra.minecraft.component.filter.permission.AdminPermissionFilter;
import com.eldatra.minecraft.component.filter.permission.AllPermissionFilter;
import com.eldatra.minecraft.component.filter.permission.ConsolePermissionFilter;
import com.eldatra.minecraft.component.filter.permission.OpPermissionFilter;
import com.eldatra.minecraft.component.filter.permission.PermissionGroupPermissionFilter;
import com.eldatra.minecraft.component.filter.permission.PlayerPermissionFilter;

public class PermissionFilterFactory implements IFilterFactory {

    public static final PermissionFilterFactory INSTANCE = new PermissionFilterFactory();

    private PermissionFilterFactory() {
    }

    @Override
    public IChannelFilter create(Enum<?> e) {
        // Constants are compared with equals one at a time, so the order of the checks does not
        // change the result.
        if (null != e) {
            if (e.equals(PermissionType.ALL)) {
                return AllPermissionFilter.INSTANCE;
            }
            if (e.equals(PermissionType.PLAYER)) {
                return PlayerPermissionFilter.INSTANCE;
            }
            if (e.equals(PermissionType.PERMISSION_GROUP)) {
                return PermissionGroupPermissionFilter.INSTANCE;
            }
            if (e.equals(PermissionType.ADMIN)) {
                return AdminPermissionFilter.INSTANCE;
            }
            if (e.equals(PermissionType.CONSOLE)) {
                return ConsolePermissionFilter.INSTANCE;
            }
            if (e.equals(PermissionType.OP)) {
                return OpPermissionFilter.INSTANCE;
            }
        }
        // Null, or a constant not listed above, gives null.
        return null;
    }
}
