// Stand-in for Minecraft 1.20.1's SimpleContainer: a container over the given stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(ItemStack... items) {
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        return this.items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.items[slot];
    }
}
