// Stand-in for Minecraft 1.20.1's RecipeManager: holds the recipes it is given and finds those that match.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    public RecipeManager(Recipe<?>... recipes) {
        this.recipes.addAll(List.of(recipes));
    }

    public static <C extends Container, T extends Recipe<C>> CachedCheck<C, T> createCheck(RecipeType<T> type) {
        // Unlike Minecraft's check, this one keeps no last-matched recipe to try first; it
        // searches the level's recipe manager afresh on each call.
        return (container, level) -> level.m_7465_().m_44015_(type, container, level);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44056_(RecipeType<T> type, C container, Level level) {
        return this.recipes.stream()
            .filter(recipe -> recipe.getType() == type)
            .map(recipe -> (T) recipe)
            .filter(recipe -> recipe.matches(container, level))
            .toList();
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return m_44056_(type, container, level).stream().findFirst();
    }

    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) {
        return this.recipes.stream().filter(recipe -> recipe.m_6423_().equals(id)).findFirst();
    }

    public interface CachedCheck<C extends Container, T extends Recipe<C>> {
        Optional<T> m_213657_(C container, Level level);
    }
}
