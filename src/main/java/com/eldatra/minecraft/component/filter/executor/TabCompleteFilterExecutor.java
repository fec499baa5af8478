/*
 * Checks whether an annotated handler's pattern and role requirement both accept a sender's input.
 * It reads the same four annotation elements by reflection that CommandFilterExecutor reads.
 */
package com.eldatra.minecraft.component.filter.executor;

import com.eldatra.minecraft.component.enums.CommandType;
import com.eldatra.minecraft.component.enums.PermissionType;
import com.eldatra.minecraft.component.filter.factory.CommandFilterFactory;
import com.eldatra.minecraft.component.filter.factory.PermissionFilterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;

import org.bukkit.command.CommandSender;

/**
 * 目前不可返回任何信息
 */
public class TabCompleteFilterExecutor {

    public static final TabCompleteFilterExecutor INSTANCE = new TabCompleteFilterExecutor();

    private TabCompleteFilterExecutor() {
    }

    public Boolean filter(CommandSender sender, String[] args, Annotation annotation) {
        Class<? extends Annotation> clz = annotation.annotationType();
        CommandType commander = null;
        String text = null;
        String permissionGroup = null;
        PermissionType permission = null;
        try {
            commander = (CommandType) clz.getDeclaredMethod("commander").invoke(annotation);
            text = (String) clz.getDeclaredMethod("text").invoke(annotation);
            permission = (PermissionType) clz.getDeclaredMethod("permission").invoke(annotation);
            permissionGroup = (String) clz.getDeclaredMethod("permissionGroup").invoke(annotation);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The && short-circuits, so the permission filter runs only after a pattern match. Unlike
        // CommandFilterExecutor, it raises no shared flag and sends no denial message.
        return CommandFilterFactory.INSTANCE.create(commander).filter(sender, args, text, permissionGroup) && PermissionFilterFactory.INSTANCE.create(permission).filter(sender, args, text, permissionGroup);
    }
}
