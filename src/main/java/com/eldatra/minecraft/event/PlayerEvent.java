/*
 * Applies battle-related rules to players through Bukkit events, using static collections shared
 * through PluginStatic. A player counts as restricted while their name is in historyPlayer or
 * their Player object is a key in any inner map of matchingPokemon. Restricted players cannot use
 * portals or most commands. Quitting clears the player, and any partner recorded in selectPokemon,
 * from that state. Joining caches a skull item for the player. Clicks in the watch and spectator
 * menus are cancelled and dispatched on the layout character under the clicked slot.
 */
package com.eldatra.minecraft.event;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.eldatra.minecraft.component.menu.SpectatorMenuHolder;
import com.eldatra.minecraft.component.menu.WatchMenuHolder;

import java.util.Locale;

import net.minecraft.entity.player.ServerPlayerEntity;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

import static com.eldatra.minecraft.component.utils.PluginStatic.historyPlayer;
import static com.eldatra.minecraft.component.utils.PluginStatic.historyPokemon;
import static com.eldatra.minecraft.component.utils.PluginStatic.matchingPokemon;
import static com.eldatra.minecraft.component.utils.PluginStatic.playerHead;
import static com.eldatra.minecraft.component.utils.PluginStatic.pokemonBattle;
import static com.eldatra.minecraft.component.utils.PluginStatic.selectPokemon;
import static com.eldatra.minecraft.component.utils.PluginStatic.whiteOrder;
import static com.eldatra.minecraft.component.utils.PluginUtil.removeMatchingTimer;
import static com.eldatra.minecraft.component.utils.PluginUtil.sendSenderMessage;
import static com.eldatra.minecraft.component.utils.PluginUtil.setKeyStartsWithStr;
import static com.eldatra.minecraft.component.utils.PluginUtil.spectator;
import static com.eldatra.minecraft.component.utils.YmlUtil.getYmlV;

public class PlayerEvent implements Listener {

    /**
     * Checks command and portal events only; any other Cancellable is left untouched. Commands
     * from a restricted player go through cancelOrder, and portals are cancelled outright.
     */
    public static void cancelIfMatching(Cancellable e) {
        if (e instanceof PlayerCommandPreprocessEvent) {
            Player player = ((PlayerCommandPreprocessEvent) e).getPlayer();
            if (historyPlayer.containsKey(player.getName())) {
                // Returning here or falling through gives the same result, because nothing follows
                // in this branch.
                if (cancelOrder(e, player)) return;
            } else {
                for (String key : matchingPokemon.keySet()) {
                    if (matchingPokemon.get(key).containsKey(player)) {
                        // The first inner map holding the player settles it, so the scan stops
                        // whether or not the command was cancelled.
                        if (cancelOrder(e, player)) return;
                        break;
                    }
                }
            }
        } else if (e instanceof PlayerPortalEvent) {
            Player player = ((PlayerPortalEvent) e).getPlayer();
            if (historyPlayer.containsKey(player.getName())) {
                e.setCancelled(true);
                sendSenderMessage(player, getYmlV("language", "PlayerMessage.Warning.disallowPortal"));
                // Returning stops the matchingPokemon scan below from sending the same warning a
                // second time.
                return;
            }
            for (String key : matchingPokemon.keySet()) {
                if (matchingPokemon.get(key).containsKey(player)) {
                    e.setCancelled(true);
                    sendSenderMessage(player, getYmlV("language", "PlayerMessage.Warning.disallowPortal"));
                    break;
                }
            }
        }
    }

    /**
     * Returns true after cancelling and warning, or false when the command is allowed. "/pb exit"
     * and "/pokemonbattle exit" pass in any letter case, so "/PB EXIT" is allowed. Other commands
     * pass only on an exact-case match in whiteOrder, or when setKeyStartsWithStr accepts the
     * lower-cased message against whiteOrder.
     */
    private static boolean cancelOrder(Cancellable e, Player player) {
        if (!"/pb exit".equalsIgnoreCase(((PlayerCommandPreprocessEvent) e).getMessage())
                && !"/pokemonbattle exit".equalsIgnoreCase(((PlayerCommandPreprocessEvent) e).getMessage())
                && !whiteOrder.contains(((PlayerCommandPreprocessEvent) e).getMessage())
                && !setKeyStartsWithStr(whiteOrder, ((PlayerCommandPreprocessEvent) e).getMessage().toLowerCase(Locale.ROOT))) {
            e.setCancelled(true);
            sendSenderMessage(player, getYmlV("language", "PlayerMessage.Warning.disallowInputInstructions"));
            return true;
        }
        return false;
    }

    @EventHandler
    public void onPlayerPortalEvent(PlayerPortalEvent e) {
        cancelIfMatching(e);
    }

    /**
     * selectPokemon maps a player's name to a partner name p. Removing both names from
     * selectPokemon, historyPlayer and historyPokemon clears the partner's state as well. The
     * entries are read and cleared only when the quitting player is a key in selectPokemon.
     */
    @EventHandler
    public void onPlayerQuitEvent(PlayerQuitEvent e) {
        if (selectPokemon.containsKey(e.getPlayer().getName())) {
            String p = selectPokemon.get(e.getPlayer().getName());
            selectPokemon.remove(e.getPlayer().getName());
            selectPokemon.remove(p);
            historyPlayer.remove(e.getPlayer().getName());
            historyPlayer.remove(p);
            historyPokemon.remove(e.getPlayer().getName());
            historyPokemon.remove(p);
        }
        // The inner maps are keyed by Player object, not by name, so the event's Player is removed
        // from every one of them.
        for (String key : matchingPokemon.keySet()) {
            matchingPokemon.get(key).remove(e.getPlayer());
        }
        playerHead.remove(e.getPlayer().getName());
        removeMatchingTimer(e.getPlayer());
    }

    @EventHandler
    public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent e) {
        cancelIfMatching(e);
    }

    /**
     * The skull is built inside a BukkitRunnable on the server's main thread, on a later tick. It
     * is cached under the player's name. If the item has no SkullMeta, a plain PLAYER_HEAD with no
     * owner is stored.
     */
    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent e) {
        new BukkitRunnable() {
            @Override
            public void run() {
                ItemStack itemStack = new ItemStack(Material.PLAYER_HEAD);
                SkullMeta skull = (SkullMeta) itemStack.getItemMeta();
                if (skull != null) {
                    skull.setOwningPlayer(e.getPlayer());
                    itemStack.setItemMeta(skull);
                }
                playerHead.put(e.getPlayer().getName(), itemStack);
            }
        }.runTask(pokemonBattle);
    }

    /**
     * Both menu types cancel every click in their inventory, so items cannot be taken or moved.
     * The menu's layout string is read with one character per raw slot.
     */
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e) {
        if (e.getInventory().getHolder() instanceof WatchMenuHolder) {
            WatchMenuHolder menu = (WatchMenuHolder) e.getInventory().getHolder();
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            if (menu != null) {
                int clickedSlot = e.getRawSlot();
                ItemStack clickedItem = e.getCurrentItem();
                // Negative raw slots and slots at or past the menu's size (the player's own
                // inventory) are ignored, as are clicks on empty slots.
                if (clickedSlot < 0 || clickedSlot >= e.getInventory().getSize() || clickedItem == null)
                    return;
                // 'C' closes the menu, 'L' and 'N' move one page back or forward, and 'P' picks
                // the battle shown at that slot. Any other character does nothing.
                switch (menu.getLayout().charAt(clickedSlot)) {
                    case 'C':
                        player.closeInventory();
                        sendSenderMessage(player, getYmlV("language", "PlayerMessage.Success.closeInventorySuccessfully"));
                        break;
                    case 'L':
                        menu.reducePage();
                        break;
                    case 'N':
                        menu.addPage();
                        break;
                    case 'P':
                        player.closeInventory();
                        BattleController bc = menu.getBattleController(clickedSlot);
                        if (bc != null) {
                            // An ended battle only sends a warning. When the config value
                            // openSpectateMenu is "true" in any case, a SpectatorMenuHolder is
                            // opened for the participant named at that slot. Otherwise spectating
                            // starts at once.
                            if (bc.battleEnded) {
                                sendSenderMessage(player, getYmlV("language", "PlayerMessage.Warning.battleEnded"));
                            } else if ("true".equalsIgnoreCase(getYmlV("config", "openSpectateMenu"))) {
                                new SpectatorMenuHolder(player, bc, bc.getPlayer(menu.getPlayerName(clickedSlot)));
                            } else {
                                // The Bukkit player is cast to CraftPlayer to obtain the
                                // server-side entity that spectator takes.
                                ServerPlayerEntity serverPlayerEntity = ((CraftPlayer) player).getHandle();
                                PlayerParticipant watchedPlayer = bc.getPlayer(menu.getPlayerName(clickedSlot));
                                spectator(bc, serverPlayerEntity, watchedPlayer);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                player.closeInventory();
            }
        }
        // 'R' closes this menu, and 'S' starts spectating the participant and battle the menu was
        // created with.
        if (e.getInventory().getHolder() instanceof SpectatorMenuHolder) {
            SpectatorMenuHolder menu = (SpectatorMenuHolder) e.getInventory().getHolder();
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            if (menu != null) {
                int clickedSlot = e.getRawSlot();
                ItemStack clickedItem = e.getCurrentItem();
                if (clickedSlot < 0 || clickedSlot >= e.getInventory().getSize() || clickedItem == null)
                    return;
                switch (menu.getLayout().charAt(clickedSlot)) {
                    case'R':
                        player.closeInventory();
                        sendSenderMessage(player, getYmlV("language", "PlayerMessage.Success.closeInventorySuccessfully"));
                        break;
                    case'S':
                        player.closeInventory();
                        ServerPlayerEntity serverPlayerEntity = ((CraftPlayer) player).getHandle();
                        PlayerParticipant watchedPlayer = menu.getWatchedPlayer();
                        spectator(menu.getBattleControllerBase(), serverPlayerEntity, watchedPlayer);
                        break;
                    default:
                        break;
                }
            } else {
                player.closeInventory();
            }
        }
    }
}
