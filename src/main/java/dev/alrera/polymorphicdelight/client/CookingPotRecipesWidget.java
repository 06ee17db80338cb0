package dev.alrera.polymorphicdelight.client;

import com.illusivesoulworks.polymorph.api.client.base.PersistentRecipesWidget;

import net.minecraft.world.inventory.Slot;

import vectorwing.farmersdelight.client.gui.CookingPotScreen;
import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;

/**
 * Polymorph's recipe widget on the cooking pot screen, placed beside the meal slot.
 * The menu's first slots follow the pot's inventory, so the meal slot has the same index in both.
 */
public class CookingPotRecipesWidget extends PersistentRecipesWidget {
    private final CookingPotScreen screen;

    public CookingPotRecipesWidget(CookingPotScreen screen) {
        super(screen);
        this.screen = screen;
    }

    @Override
    public Slot getOutputSlot() {
        return this.screen.m_6262_().f_38839_.get(CookingPotBlockEntity.MEAL_DISPLAY_SLOT);
    }
}
