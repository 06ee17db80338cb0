// Stand-in for Forge's RecipeWrapper: an item handler seen as a Container, for recipe matching.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class RecipeWrapper implements Container {
    protected final IItemHandler inv;

    public RecipeWrapper(IItemHandler inv) {
        this.inv = inv;
    }

    @Override
    public int getContainerSize() {
        return this.inv.getSlots();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.inv.getStackInSlot(slot);
    }
}
