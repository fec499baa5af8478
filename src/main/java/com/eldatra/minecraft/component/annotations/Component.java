package com.eldatra.minecraft.component.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识为一个组件，由 BeanFactory 创建唯一实例；可直接标注在类上，也可经由带有它的注解（如 Listener）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {}
