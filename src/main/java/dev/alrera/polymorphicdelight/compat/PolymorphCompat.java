/*
 * Registers three Polymorph hooks, run from the mod's common setup: recipe data for cooking pots,
 * recipe data for cutting boards, and a lookup from an open cooking pot menu to its block entity.
 * Each factory checks the type and returns null for anything else, so it applies only to its own
 * type.
 */
package dev.alrera.polymorphicdelight.compat;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import dev.alrera.polymorphicdelight.polymorph.CookingPotRecipeData;
import dev.alrera.polymorphicdelight.polymorph.CuttingBoardRecipeData;

import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;
import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;

public final class PolymorphCompat {
    private PolymorphCompat() {
    }

    public static void register() {
        PolymorphApi.common().registerBlockEntity2RecipeData(blockEntity -> blockEntity instanceof CookingPotBlockEntity cookingPot
            ? new CookingPotRecipeData(cookingPot)
            : null);
        PolymorphApi.common().registerBlockEntity2RecipeData(blockEntity -> blockEntity instanceof CuttingBoardBlockEntity cuttingBoard
            ? new CuttingBoardRecipeData(cuttingBoard)
            : null);
        PolymorphApi.common().registerContainer2BlockEntity(menu -> menu instanceof CookingPotMenu cookingPotMenu
            ? cookingPotMenu.blockEntity
            : null);
    }
}
