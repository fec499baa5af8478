/*
 * Builds a chest menu from a layout string, one character per slot, and fills each slot from YAML
 * icon settings keyed by that character. Subclasses must call setLayout before createInventory,
 * because the inventory size is the layout length. They must call createInventory before any
 * set*Slot method, because those methods write into the inventory it creates. The item for slot i
 * is configured under Icons.<layout char>.display in the named YAML file, as a name and lore plus,
 * for plain items, a material. setDefItemStack supplies the fallback for plain items whose
 * material is unusable.
 */
package com.eldatra.minecraft.component.menu;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.util.helpers.SpriteItemHelper;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.component.utils.YmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BaseMenuHolder implements InventoryHolder {

    private final Player player;
    private String layout;
    private Inventory inventory;
    /**
     * Fallback for setItemSlot. It stays AIR, an empty slot, until setDefItemStack finds a valid
     * material.
     */
    private ItemStack defItemStack = new ItemStack(Material.AIR);

    public BaseMenuHolder(Player player) {
        this.player = player;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public String getLayout() {
        return layout;
    }

    public void createInventory(InventoryHolder inventoryHolder, String title) {
        // Bukkit requires a chest size that is a multiple of nine. The subclasses' layouts satisfy
        // this because they are built from rows of exactly nine characters.
        inventory = Bukkit.createInventory(inventoryHolder, this.layout.length(), title);
    }

    public void setDefItemStack(String ymlName) {
        String mats = YmlUtil.getYmlV(ymlName, "Icons.Def.display.mats");
        String name = YmlUtil.getYmlV(ymlName, "Icons.Def.display.name");
        List<String> lore = YmlUtil.getYmlList(ymlName, "Icons.Def.display.lore");
        // An unknown material name leaves the previous fallback, AIR by default, in place.
        Material material = Material.matchMaterial(mats);
        if (material != null) {
            defItemStack = new ItemStack(material);
            ItemMeta itemMeta = defItemStack.getItemMeta();
            assert itemMeta != null;
            itemMeta.setDisplayName(name);
            // Lore is set only when the configured list is non-empty, so an empty list keeps the
            // item's default lore.
            if ((lore != null) && (lore.size() > 0)) {
                itemMeta.setLore(lore);
            }
            defItemStack.setItemMeta(itemMeta);
        }
    }

    // *******************************************************
    // ****************   设置 ItemStack 的方法   ***********
    // *******************************************************

    public void setLayout(String layout) {
        this.layout = layout;
    }


    public void setPlayerSlot(int slot, String playerName, String ymlName) {
        // With layout "U#A...", slot 0 reads Icons.U.display.name from the given YAML file.
        String name = YmlUtil.getYmlV(ymlName, "Icons." + layout.charAt(slot) + ".display.name");
        List<String> defLore = YmlUtil.getYmlList(ymlName, "Icons." + layout.charAt(slot) + ".display.lore");
        // A cached head for the name is reused when present. Its meta is replaced in place, so the
        // cached stack carries the name and lore last written here.
        ItemStack itemStack = (PluginStatic.playerHead.get(playerName) != null) ? PluginStatic.playerHead.get(playerName) : new ItemStack(Material.PLAYER_HEAD);

        ItemMeta itemMeta = itemStack.getItemMeta();
        assert itemMeta != null;
        itemMeta.setDisplayName(name);
        if ((defLore != null) && (defLore.size() > 0)) {
            List<String> newLore = new ArrayList<>();
            for (String lore : defLore) {
                newLore.add(lore);
            }
            itemMeta.setLore(newLore);
        }
        itemStack.setItemMeta(itemMeta);
        inventory.setItem(slot, itemStack);
    }

    public void setItemSlot(int slot, String ymlName) {
        String mats = YmlUtil.getYmlV(ymlName, "Icons." + layout.charAt(slot) + ".display.mats");
        String name = YmlUtil.getYmlV(ymlName, "Icons." + layout.charAt(slot) + ".display.name");
        List<String> defLore = YmlUtil.getYmlList(ymlName, "Icons." + layout.charAt(slot) + ".display.lore");
        Material material = Material.matchMaterial(mats);
        // A material that matches but cannot exist as an item also gets defItemStack, as does an
        // unknown name.
        if ((material != null) && (material.isItem())) {
            ItemStack itemStack = new ItemStack(material);
            ItemMeta itemMeta = itemStack.getItemMeta();
            assert itemMeta != null;
            itemMeta.setDisplayName(name);
            if ((defLore != null) && (defLore.size() > 0)) {
                itemMeta.setLore(defLore);
            }
            itemStack.setItemMeta(itemMeta);
            inventory.setItem(slot, itemStack);
        } else {
            inventory.setItem(slot, defItemStack);
        }
    }

    public void setPokemonSlot(int slot, String ymlName, Pokemon pokemon) {
        String name = YmlUtil.getYmlV(ymlName, "Icons." + layout.charAt(slot) + ".display.name");
        List<String> defLore = YmlUtil.getYmlList(ymlName, "Icons." + layout.charAt(slot) + ".display.lore");
        // getPhoto gives a native Minecraft stack, and asBukkitCopy turns it into a Bukkit
        // ItemStack so that Bukkit meta can be applied.
        ItemStack itemStack = CraftItemStack.asBukkitCopy(SpriteItemHelper.getPhoto(pokemon));
        ItemMeta itemMeta = itemStack.getItemMeta();
        assert itemMeta != null;
        itemMeta.setDisplayName(name);
        if ((defLore != null) && (defLore.size() > 0)) {
            itemMeta.setLore(defLore);
        }
        itemStack.setItemMeta(itemMeta);
        inventory.setItem(slot, itemStack);
    }
}
