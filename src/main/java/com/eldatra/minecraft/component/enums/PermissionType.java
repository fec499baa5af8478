package com.eldatra.minecraft.component.enums;

/**
 * Declaration order fixes ordinal(), so reordering changes any compared ordinals.
 */
public enum PermissionType {
    /**
     * 所有的权限
     */
    ALL,
    /**
     * 用户权限
     */
    PLAYER,
    /**
     * 群组权限
     */
    PERMISSION_GROUP,
    /**
     * 管理员权限
     */
    ADMIN,
    /**
     * 控制台权限
     */
    CONSOLE,
    /**
     * OP权限
     */
    OP
}
