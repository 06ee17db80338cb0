// Stand-in for Minecraft 1.20.1's CampfireCookingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CampfireCookingRecipe extends AbstractCookingRecipe {
    public CampfireCookingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, int cookingTime) {
        super(RecipeType.f_44111_, id, ingredient, result, cookingTime);
    }
}
