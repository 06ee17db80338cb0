// Stand-in for Farmer's Delight's CookingPotMenu: the menu over a cooking pot, its slots in the pot's inventory order.
package vectorwing.farmersdelight.common.block.entity.container;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;

public class CookingPotMenu extends AbstractContainerMenu {
    public final CookingPotBlockEntity blockEntity;

    /**
     * Only the pot's nine slots are added; Farmer's Delight's menu also holds the player's
     * inventory slots.
     */
    public CookingPotMenu(CookingPotBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
        RecipeWrapper inventory = new RecipeWrapper(blockEntity.getInventory());
        for (int slot = 0; slot < 6; slot++) {
            addSlot(new Slot(inventory, slot, 30 + slot % 3 * 18, 17 + slot / 3 * 18));
        }
        addSlot(new Slot(inventory, 6, 124, 26));
        addSlot(new Slot(inventory, 7, 92, 55));
        addSlot(new Slot(inventory, 8, 124, 55));
    }
}
