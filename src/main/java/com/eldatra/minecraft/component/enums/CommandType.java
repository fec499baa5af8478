/*
 * Two regex matching modes available to command patterns.
 */
package com.eldatra.minecraft.component.enums;

public enum CommandType {
    /**
     * 标准正则表达式，忽略字母大小写时在value中加 (?i)
     */
    REGEX,

    /**
     * 大小写不敏感正则表达式
     */
    CASE_INSENSITIVE_REGEX;

}
