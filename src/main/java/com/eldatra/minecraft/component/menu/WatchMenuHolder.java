/*
 * Pages through the players of ongoing two-player battles and maps a clicked slot back to a name
 * and its battle. init appends each kept battle to bases and both its players to playerName, so
 * names 2k and 2k+1 belong to bases[k]. The page count comes from the number of P slots in the
 * layout. addPage and reducePage change the page and call open, which builds a fresh inventory and
 * reopens it. When the battle map is empty, only a warning is sent, and no layout or inventory is
 * set.
 */
package com.eldatra.minecraft.component.menu;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.eldatra.minecraft.component.entity.BattleHeader;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.eldatra.minecraft.component.utils.YmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.entity.Player;

/**
 * Paged list of players in ongoing battles. Each P slot shows one name, L and N are the previous
 * and next page buttons, and other characters are plain icons.
 */
public class WatchMenuHolder extends BaseMenuHolder {
    private final List<String> playerName = new ArrayList<>();
    private final List<BattleController> bases = new ArrayList<>();
    private int page;

    public WatchMenuHolder(Player player, Map<BattleController, BattleHeader> batting) {
        super(player);
        if (batting.size() > 0) {
            init(batting);
            super.setLayout(getMenuLayout());
            super.setDefItemStack("watchMenu");
            // page must be set before open, which derives the first name shown from it.
            page = 1;
            open();
        } else {
            PluginUtil.sendSenderMessage(player, YmlUtil.getYmlV("language", "PlayerMessage.Warning.noOneBatting"));
        }

    }

    // *******************************************************
    // **************  inventory management *****************
    // *******************************************************

    private void open() {
        int count = StringUtils.countMatches(super.getLayout(), "P");
        // Pages are names divided by P slots, rounded up: with 20 names and 16 P slots, 20 % 16 =
        // 4, so there are 20 / 16 + 1 = 2 pages. A layout with no P slots counts as one page.
        int maxPage = (count <= 0) ? 1 : (playerName.size() % StringUtils.countMatches(super.getLayout(), "P") == 0) ? (playerName.size() / StringUtils.countMatches(super.getLayout(), "P")) : (playerName.size() / StringUtils.countMatches(super.getLayout(), "P") + 1);
        int size = super.getLayout().length();
        super.createInventory(this, YmlUtil.getYmlV("watchMenu", "Title"));
        // index of the last player shown, starting before the current page's first player
        int appear = (page - 1) * count - 1;
        for (int i = 0; i < size; i++) {
            switch (super.getLayout().charAt(i)) {
                case 'P':
                    appear++;
                    // P slots past the last name stay empty.
                    if (playerName.size() > appear) {
                        super.setPlayerSlot(i, playerName.get(appear), "watchMenu");
                    }
                    break;
                case 'L':
                    // The previous and next buttons are drawn only when that page exists;
                    // otherwise their slot stays empty.
                    if (page > 1) {
                        setItemSlot(i, "watchMenu");
                    }
                    break;
                case 'N':
                    if (page < maxPage) {
                        setItemSlot(i, "watchMenu");
                    }
                    break;
                default:
                    setItemSlot(i, "watchMenu");
                    break;
            }
        }
        super.getPlayer().openInventory(super.getInventory());
    }

    // *******************************************************
    // ***********   Construction related Methods  ***********
    // **********   构造函数相关方法     ***********************
    // *******************************************************

    private void init(Map<BattleController, BattleHeader> batting) {
        // 获取存储对战实体组
        for (BattleController base : batting.keySet()) {
            // 检查对战情况
            if (!base.battleEnded && (base.getPlayers() != null) && (base.getPlayers().size() == 2)) {
                // Adding the battle and both names in one step keeps each battle's index at half
                // the index of its names.
                bases.add(base);
                playerName.add(base.getPlayers().get(0).player.func_195047_I_());
                playerName.add(base.getPlayers().get(1).player.func_195047_I_());
            }
        }
    }


    // *******************************************************
    // ******  set and get Cache information    *************
    // *******************************************************

    public void addPage() {
        page++;
        open();
    }

    public void reducePage() {
        page--;
        open();
    }

    public BattleController getBattleController(int index) {
        int count = StringUtils.countMatches(super.getLayout(), "P");
        // index arrives as a slot number and becomes the count of P slots before it, which is the
        // slot's position among this page's P slots. The slot must not be past the layout length.
        String startLayout = super.getLayout().substring(0, index);
        index = StringUtils.countMatches(startLayout, "P");
        // Both branches give n / 2 rounded down for the absolute name index n. On page 2 with 16 P
        // slots and 3 P slots before the clicked one, n = 19 and the battle is bases[9].
        return ((((page - 1) * count) + index) % 2 == 0) ? bases.get((((page - 1) * count) + index) / 2) : bases.get(((((page - 1) * count) + index) - 1) / 2);
    }

    public String getPlayerName(int index) {
        int count = StringUtils.countMatches(super.getLayout(), "P");
        String startLayout = super.getLayout().substring(0, index);
        index = StringUtils.countMatches(startLayout, "P");
        // Same arithmetic as getBattleController, so the example above reads playerName[19].
        return playerName.get(((page - 1) * count) + index);
    }

    private String getMenuLayout() {
        // Four rows alternating blanks and P slots give 16 names per page, and the last row holds
        // L, C and N.
        String def = "#P#P#P#P##P#P#P#P##P#P#P#P##P#P#P#P###L#C#N##";
        List<String> layout = YmlUtil.getYmlList("watchMenu", "Layout");
        StringBuilder layoutStr = new StringBuilder();
        // A configured layout is accepted only with one to five rows of exactly nine characters
        // each; otherwise the default applies.
        if (layout != null && layout.size() > 0 && layout.size() <= 5) {
            for (String row : layout) {
                if (row.length() == 9) {
                    layoutStr.append(row);
                } else {
                    return def;
                }
            }
            return layoutStr.toString();
        }
        return def;
    }

}
