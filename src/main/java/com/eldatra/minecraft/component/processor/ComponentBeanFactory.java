/*
 * Lists the class files in the jar or folder the main class came from, keeps those under its
 * package, and instantiates each concrete class that carries @Component directly or through one
 * annotation. Instances sit in one insertion-ordered map, read by name through getBean or by class
 * annotation through getBeansWithAnnotation.
 */
package com.eldatra.minecraft.component.processor;

import com.eldatra.minecraft.component.annotations.Component;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * 简化的Bean工厂：创建主类所在包下每个 @Component 类的唯一实例，直接标注或经由带有 @Component 的注解（如
 * Listener）。Bean 名称为类名，首字母小写。
 */
public class ComponentBeanFactory implements BeanFactory {

    /**
     * Insertion order follows the scan; two classes with the same simple name share a key, and the
     * later one wins.
     */
    private final Map<String, Object> beans = new LinkedHashMap<>();

    public ComponentBeanFactory(Class<?> mainClass) {
        // The trailing dot stops a sibling package such as com.eldatra.minecraftx from matching.
        String basePackage = mainClass.getPackage().getName() + ".";
        for (String className : classNames(mainClass)) {
            if (!className.startsWith(basePackage)) {
                continue;
            }
            try {
                // Loaded without initializing, so static initializers run only for classes that
                // get instantiated.
                Class<?> clz = Class.forName(className, false, mainClass.getClassLoader());
                if (!clz.isAnnotation() && !clz.isInterface() && isComponent(clz)) {
                    String name = clz.getSimpleName();
                    // Needs a no-argument constructor; CommandController is stored as
                    // commandController.
                    beans.put(Character.toLowerCase(name.charAt(0)) + name.substring(1), clz.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // A class that fails to load or construct is printed and skipped; the scan goes
                // on.
                e.printStackTrace();
            }
        }
    }

    private static boolean isComponent(Class<?> clz) {
        for (Annotation annotation : clz.getAnnotations()) {
            // The meta-annotation is followed one level only.
            if (annotation instanceof Component || annotation.annotationType().isAnnotationPresent(Component.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The classes in the jar or folder that the main class was loaded from.
     */
    private static List<String> classNames(Class<?> mainClass) {
        List<String> files = new ArrayList<>();
        try {
            File location = new File(mainClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (location.isDirectory()) {
                try (Stream<Path> paths = Files.walk(location.toPath())) {
                    // Paths are made relative with / separators, e.g.
                    // com/eldatra/minecraft/PokemonBattleApplication.class.
                    paths.forEach(path -> files.add(location.toPath().relativize(path).toString().replace(File.separatorChar, '/')));
                }
            } else {
                try (JarFile jar = new JarFile(location)) {
                    jar.stream().forEach(entry -> files.add(entry.getName()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            // On failure the names gathered so far, maybe none, are still used.
            e.printStackTrace();
        }
        List<String> classNames = new ArrayList<>();
        for (String file : files) {
            if (file.endsWith(".class")) {
                // Nested classes keep their $ in the name.
                classNames.add(file.substring(0, file.length() - ".class".length()).replace('/', '.'));
            }
        }
        return classNames;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(String name) {
        return (T) beans.get(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Map<String, T> getBeansWithAnnotation(Class<? extends Annotation> annotationType) {
        Map<String, T> result = new LinkedHashMap<>();
        beans.forEach((name, bean) -> {
            // Only annotations on the bean class itself count here, unlike isComponent.
            if (bean.getClass().isAnnotationPresent(annotationType)) {
                result.put(name, (T) bean);
            }
        });
        return result;
    }
}
