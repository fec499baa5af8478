/*
 * Runtime-retained method marker with the same four attributes as Command, describing which tab
 * completions a method serves: match text read according to commander, a permission type and an
 * optional permission group.
 */
package com.eldatra.minecraft.component.annotations.tabComplete;

import com.eldatra.minecraft.component.enums.CommandType;
import com.eldatra.minecraft.component.enums.PermissionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识为一个命令补全
 *
 * commander - 命令类型，参照CommandType
 * permission - 权限类型，参照PermissionType
 * text - 匹配文本，按commander解释
 * permissionGroup - 权限组
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TabComplete {
    CommandType commander() default CommandType.CASE_INSENSITIVE_REGEX;
    PermissionType permission() default PermissionType.ALL;
    /**
     * Required; the other three default to case-insensitive regex, ALL permission and an empty
     * group.
     */
    String text();
    String permissionGroup() default "";
}
