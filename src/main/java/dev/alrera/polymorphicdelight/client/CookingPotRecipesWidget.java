package dev.alrera.polymorphicdelight.client;

import com.illusivesoulworks.polymorph.api.client.base.PersistentRecipesWidget;

import net.minecraft.world.inventory.Slot;

import vectorwing.farmersdelight.client.gui.CookingPotScreen;

/**
 * Polymorph's recipe widget on the cooking pot screen, placed beside the meal slot.
 */
public class CookingPotRecipesWidget extends PersistentRecipesWidget {
    /**
     * Menu slots 0 to 5 are the ingredients, so the meal slot comes next.
     */
    private static final int MEAL_SLOT = 6;

    private final CookingPotScreen screen;

    public CookingPotRecipesWidget(CookingPotScreen screen) {
        super(screen);
        this.screen = screen;
    }

    @Override
    public Slot getOutputSlot() {
        return this.screen.m_6262_().f_38839_.get(MEAL_SLOT);
    }
}
