// Stand-in for Minecraft 1.20.1's menu Slot: one slot of a container at a place on the screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final int x;
    public final int y;
    private final Container container;
    private final int index;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return this.container.m_8020_(this.index);
    }
}
