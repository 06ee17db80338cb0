// Stand-in for Farmer's Delight's CookingPotRecipe: ingredients found in any order in slots 0 to 5, a meal and a cooking time.
package vectorwing.farmersdelight.common.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

public class CookingPotRecipe implements Recipe<RecipeWrapper> {
    private final ResourceLocation id;
    private final List<Ingredient> ingredients;
    private final ItemStack result;
    private final int cookTime;

    public CookingPotRecipe(ResourceLocation id, List<Ingredient> ingredients, ItemStack result, int cookTime) {
        this.id = id;
        this.ingredients = ingredients;
        this.result = result;
        this.cookTime = cookTime;
    }

    @Override
    public boolean matches(RecipeWrapper inventory, Level level) {
        List<ItemStack> inputs = new ArrayList<>();
        for (int slot = 0; slot < 6; slot++) {
            if (!inventory.m_8020_(slot).m_41619_()) {
                inputs.add(inventory.m_8020_(slot));
            }
        }
        if (inputs.size() != this.ingredients.size()) {
            return false;
        }
        // Each ingredient takes the first unused stack it accepts, so a valid match can be missed
        // when ingredients overlap. Farmer's Delight uses Forge's RecipeMatcher, which searches
        // for a full assignment.
        for (Ingredient ingredient : this.ingredients) {
            ItemStack match = inputs.stream().filter(ingredient).findFirst().orElse(null);
            if (match == null) {
                return false;
            }
            inputs.remove(match);
        }
        return true;
    }

    public int getCookTime() {
        return this.cookTime;
    }

    @Override
    public ItemStack m_5874_(RecipeWrapper inventory, RegistryAccess registryAccess) {
        return this.result.m_41777_();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.COOKING.get();
    }
}
