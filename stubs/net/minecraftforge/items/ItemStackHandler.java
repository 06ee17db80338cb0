// Stand-in for Forge's ItemStackHandler: an inventory of a fixed number of slots, saved as NBT.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) {
        this.stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return this.stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return this.stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        this.stacks.set(slot, stack);
    }

    /**
     * Saves no Size entry; Forge's version saves one and resizes to it on load.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ContainerHelper.saveAllItems(tag, this.stacks);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        ContainerHelper.loadAllItems(tag, this.stacks);
    }
}
