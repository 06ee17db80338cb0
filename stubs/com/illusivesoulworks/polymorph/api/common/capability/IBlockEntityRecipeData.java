// Stand-in for Polymorph's IBlockEntityRecipeData: a block entity's recipe candidates, its selected recipe and the players who watch them.
package com.illusivesoulworks.polymorph.api.common.capability;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public interface IBlockEntityRecipeData {
    <T extends Recipe<C>, C extends Container> Optional<T> getRecipe(RecipeType<T> type, C inventory, Level level, List<T> recipesList);

    void selectRecipe(Recipe<?> recipe);

    void addListener(ServerPlayer player);

    Set<ServerPlayer> getListeners();

    void tick();
}
