// Stand-in for Farmer's Delight's ItemUtils: a knife is an item tagged forge:tools/knives.
package vectorwing.farmersdelight.common.utility;

import net.minecraft.world.item.ItemStack;

public final class ItemUtils {
    private ItemUtils() {
    }

    public static boolean isKnife(ItemStack stack) {
        return !stack.m_41619_() && stack.getItem().is("forge:tools/knives");
    }
}
