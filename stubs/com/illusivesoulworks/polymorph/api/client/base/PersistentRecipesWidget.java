// Stand-in for Polymorph's PersistentRecipesWidget: the recipe list on a container screen, showing what its player was sent, whose choice goes to the server. Nothing is drawn.
package com.illusivesoulworks.polymorph.api.client.base;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;

public abstract class PersistentRecipesWidget {
    private final AbstractContainerScreen<?> containerScreen;

    protected PersistentRecipesWidget(AbstractContainerScreen<?> containerScreen) {
        this.containerScreen = containerScreen;
    }

    /** The slot the widget's button sits beside. */
    public abstract Slot getOutputSlot();

    public PolymorphApi.RecipesList getShownRecipes() {
        return PolymorphApi.client().received(this.containerScreen.player);
    }

    public void selectRecipe(ResourceLocation id) {
        PolymorphApi.common().selectRecipe(this.containerScreen.player, id);
    }
}
