// Stand-in for Minecraft's ItemStack, not the real one: an item's translation key and a tag.
package net.minecraft.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("block.minecraft.air", null);

    private final String translationKey;
    private final String tag;

    public ItemStack(String translationKey, String tag) {
        this.translationKey = translationKey;
        this.tag = tag;
    }

    /** The translation key, such as item.pixelmon.leftovers. */
    public String func_77977_a() {
        return translationKey;
    }

    public String getTag() {
        return tag;
    }
}
