// Stand-in for Minecraft 1.20.1's ContainerHelper: saves and loads a list of stacks under "Items".
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static void saveAllItems(CompoundTag tag, NonNullList<ItemStack> items) {
        CompoundTag itemsTag = new CompoundTag();
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).m_41619_()) {
                itemsTag.m_128365_(Integer.toString(slot), items.get(slot).save());
            }
        }
        tag.m_128365_("Items", itemsTag);
    }

    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items) {
        CompoundTag itemsTag = tag.m_128469_("Items");
        for (int slot = 0; slot < items.size(); slot++) {
            String key = Integer.toString(slot);
            // Slots missing from the tag are emptied here, while Minecraft leaves them as they
            // were.
            items.set(slot, itemsTag.m_128425_(key, 10) ? ItemStack.of(itemsTag.m_128469_(key)) : ItemStack.f_41583_);
        }
    }
}
