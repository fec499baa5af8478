package com.eldatra.minecraft.component.processor;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * 简化的Bean工厂接口
 */
public interface BeanFactory {

    /**
     * 获取单个Bean
     * @param name Bean名称
     * @return Bean实例
     */
    <T> T getBean(String name);

    /**
     * 获取带有指定注解的所有Bean
     * @param annotationType 注解类型
     * @return Bean名称和实例的映射
     */
    <T> Map<String, T> getBeansWithAnnotation(Class<? extends Annotation> annotationType);

}
