// Stand-in for Minecraft 1.20.1's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public static ItemStack of(CompoundTag tag) {
        Item item = Item.byId(tag.m_128461_("id"));
        return item == null ? f_41583_ : new ItemStack(item, tag.getInt("Count"));
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Count is stored as an int tag, while Minecraft stores a byte.
        tag.m_128359_("id", this.item.getId());
        tag.putInt("Count", this.count);
        return tag;
    }

    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }

    public boolean m_41619_() {
        return this.item == null || this.count <= 0;
    }

    /**
     * An empty stack gives null here, where Minecraft gives the air item.
     */
    public Item getItem() {
        return m_41619_() ? null : this.item;
    }

    public int getCount() {
        return m_41619_() ? 0 : this.count;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(this.item, this.count);
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = new ItemStack(this.item, taken);
        shrink(taken);
        return part;
    }

    public Component m_41786_() {
        return Component.literal(this.item == null ? "Air" : this.item.getName());
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41786_().getString();
    }
}
