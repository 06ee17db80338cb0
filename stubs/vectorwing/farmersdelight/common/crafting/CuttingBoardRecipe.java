// Stand-in for Farmer's Delight's CuttingBoardRecipe: an input, the tool that cuts it and the results.
package vectorwing.farmersdelight.common.crafting;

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

public class CuttingBoardRecipe implements Recipe<RecipeWrapper> {
    private final ResourceLocation id;
    private final Ingredient input;
    private final Ingredient tool;
    private final List<ItemStack> results;

    public CuttingBoardRecipe(ResourceLocation id, Ingredient input, Ingredient tool, ItemStack... results) {
        this.id = id;
        this.input = input;
        this.tool = tool;
        // Every result drops on each cut here; Farmer's Delight gives each result a drop chance
        // that is rolled per cut.
        this.results = List.of(results);
    }

    @Override
    public boolean matches(RecipeWrapper inventory, Level level) {
        return this.input.test(inventory.m_8020_(0));
    }

    public Ingredient getTool() {
        return this.tool;
    }

    public List<ItemStack> getResults() {
        return this.results;
    }

    @Override
    public ItemStack m_5874_(RecipeWrapper inventory, RegistryAccess registryAccess) {
        return m_8043_(registryAccess).m_41777_();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.results.isEmpty() ? ItemStack.f_41583_ : this.results.get(0);
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.CUTTING.get();
    }
}
