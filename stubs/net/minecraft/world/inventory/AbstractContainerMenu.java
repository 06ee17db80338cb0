// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: the slots of an open menu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();

    protected Slot addSlot(Slot slot) {
        this.f_38839_.add(slot);
        return slot;
    }
}
