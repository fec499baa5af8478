/*
 * Decides whether an annotated handler applies to a sender's input. If the handler's pattern
 * matches but the sender lacks the required role, it also tells the sender why. The annotation's
 * commander, text, permission and permissionGroup elements are read by reflection, so any
 * annotation type that declares those four methods can be passed in. The factories turn commander
 * into a pattern filter and permission into a role filter, and both filters receive the same
 * sender, args, text and group.
 */
package com.eldatra.minecraft.component.filter.executor;

import com.eldatra.minecraft.component.enums.CommandType;
import com.eldatra.minecraft.component.enums.PermissionType;
import com.eldatra.minecraft.component.filter.factory.CommandFilterFactory;
import com.eldatra.minecraft.component.filter.factory.PermissionFilterFactory;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.eldatra.minecraft.component.utils.YmlUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.command.CommandSender;

public class CommandFilterExecutor {

    public static final CommandFilterExecutor INSTANCE = new CommandFilterExecutor();

    private CommandFilterExecutor() {
    }

    public Boolean filter(CommandSender sender, String[] args, Annotation annotation, AtomicBoolean executorFlg) {
        Class<? extends Annotation> clz = annotation.annotationType();
        CommandType commander = null;
        String text = null;
        String permissionGroup = null;
        PermissionType permission = null;
        try {
            // Each element is looked up by name; the casts expect CommandType, String,
            // PermissionType and String in that order.
            commander = (CommandType) clz.getDeclaredMethod("commander").invoke(annotation);
            text = (String) clz.getDeclaredMethod("text").invoke(annotation);
            permission = (PermissionType) clz.getDeclaredMethod("permission").invoke(annotation);
            permissionGroup = (String) clz.getDeclaredMethod("permissionGroup").invoke(annotation);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Both filters run before either result is tested, so the permission filter is evaluated
        // even when the pattern does not match.
        boolean commanderFlg = CommandFilterFactory.INSTANCE.create(commander).filter(sender, args, text, permissionGroup);
        boolean permissionFlg = PermissionFilterFactory.INSTANCE.create(permission).filter(sender, args, text, permissionGroup);
        if (commanderFlg) {
            // This method only ever sets the flag to true. Across several calls that share it, the
            // flag records whether any handler's pattern matched, even one whose permission check
            // then failed.
            executorFlg.set(true);
            if (!permissionFlg && permission != null) {
                switch (permission) {
                    case PLAYER:
                        PluginUtil.sendSenderMessage(sender, YmlUtil.getYmlV("language", "ConsoleMessage.Error.nonPlayer"));
                        break;
                    // For CONSOLE, an op receives the non-console message. A non-op has no break,
                    // so control falls through the ADMIN case, whose op test is also false, and
                    // reaches the permission-denied message.
                    case CONSOLE:
                        if (sender.isOp()) {
                            PluginUtil.sendSenderMessage(sender, YmlUtil.getYmlV("language", "PlayerMessage.Error.nonConsole"));
                            break;
                        }
                    case ADMIN:
                        if (sender.isOp()) {
                            PluginUtil.sendSenderMessage(sender, YmlUtil.getYmlV("language", "ConsoleMessage.Error.nonPlayer"));
                            break;
                        }
                    case PERMISSION_GROUP:
                    case OP:
                        PluginUtil.sendSenderMessage(sender, YmlUtil.getYmlV("language", "PlayerMessage.Error.permissionDenied"));
                        break;
                    default:
                        break;
                }
            }
        }
        // True only when the pattern matched and the role check passed.
        return commanderFlg && permissionFlg;
    }
}
