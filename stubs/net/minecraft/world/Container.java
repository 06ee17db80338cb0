// Stand-in for Minecraft 1.20.1's Container: slots of item stacks that recipes read.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack m_8020_(int slot);

    default boolean m_7983_() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            if (!m_8020_(slot).m_41619_()) {
                return false;
            }
        }
        return true;
    }
}
