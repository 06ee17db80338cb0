// Stand-in for Farmer's Delight's ModRecipeTypes: the cutting and cooking recipe types, each behind its registry supplier.
package vectorwing.farmersdelight.common.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.crafting.RecipeType;

import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

public final class ModRecipeTypes {
    private static final RecipeType<CuttingBoardRecipe> CUTTING_TYPE = RecipeType.simple("farmersdelight:cutting");
    private static final RecipeType<CookingPotRecipe> COOKING_TYPE = RecipeType.simple("farmersdelight:cooking");

    /**
     * These are fixed suppliers, unlike Farmer's Delight's registry objects, which are filled when
     * the registry loads.
     */
    public static final Supplier<RecipeType<CuttingBoardRecipe>> CUTTING = () -> CUTTING_TYPE;
    public static final Supplier<RecipeType<CookingPotRecipe>> COOKING = () -> COOKING_TYPE;

    private ModRecipeTypes() {
    }
}
