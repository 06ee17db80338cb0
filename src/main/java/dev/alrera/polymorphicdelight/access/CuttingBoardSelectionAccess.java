/*
 * Lets a cutting board store the id of its chosen cutting recipe; null means none has been chosen.
 */
package dev.alrera.polymorphicdelight.access;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface CuttingBoardSelectionAccess {
    @Nullable
    ResourceLocation polymorphicDelight$getSelectedCuttingRecipe();

    void polymorphicDelight$setSelectedCuttingRecipe(@Nullable ResourceLocation recipeId);
}
