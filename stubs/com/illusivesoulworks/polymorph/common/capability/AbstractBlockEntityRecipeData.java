// Stand-in for Polymorph's AbstractBlockEntityRecipeData: keeps the candidates of a block entity's recipe as a sorted list, the selection, and the listening players it sends them to.
package com.illusivesoulworks.polymorph.common.capability;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.common.base.RecipePair;
import com.illusivesoulworks.polymorph.api.common.capability.IBlockEntityRecipeData;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractBlockEntityRecipeData<E extends BlockEntity> implements IBlockEntityRecipeData {
    private final E owner;
    private final Set<ServerPlayer> listeners = new LinkedHashSet<>();
    private SortedSet<RecipePair> recipesList = new TreeSet<>();
    private Recipe<?> selectedRecipe;

    protected AbstractBlockEntityRecipeData(E owner) {
        this.owner = owner;
    }

    public E getOwner() {
        return this.owner;
    }

    protected abstract NonNullList<ItemStack> getInput();

    @Override
    public <T extends Recipe<C>, C extends Container> Optional<T> getRecipe(RecipeType<T> type, C inventory, Level level, List<T> recipesList) {
        if (getInput().stream().allMatch(ItemStack::m_41619_)) {
            setRecipesList(new TreeSet<>());
            sendRecipesListToListeners(true);
            return Optional.empty();
        }
        List<T> candidates = recipesList.isEmpty() ? level.m_7465_().m_44056_(type, inventory, level) : recipesList;
        SortedSet<RecipePair> pairs = new TreeSet<>();
        candidates.forEach(recipe -> pairs.add(new RecipePair(recipe.m_6423_(), recipe.m_8043_(level.m_9598_()))));
        setRecipesList(pairs);
        Optional<T> chosen = candidates.stream()
            .filter(recipe -> this.selectedRecipe != null && recipe.m_6423_().equals(this.selectedRecipe.m_6423_()))
            .findFirst()
            .or(() -> candidates.stream().min(Comparator.comparing(recipe -> recipe.m_6423_().toString())));
        this.selectedRecipe = chosen.orElse(null);
        sendRecipesListToListeners(pairs.isEmpty());
        return chosen;
    }

    @Override
    public void selectRecipe(Recipe<?> recipe) {
        this.selectedRecipe = recipe;
    }

    public void setRecipesList(SortedSet<RecipePair> recipesList) {
        this.recipesList = recipesList;
    }

    public void sendRecipesListToListeners(boolean isEmpty) {
        SortedSet<RecipePair> sent = isEmpty ? new TreeSet<>() : this.recipesList;
        for (ServerPlayer listener : this.listeners) {
            // In this stub, each listener's list goes straight into the client-side store of
            // received lists. Polymorph instead sends a network packet to each listening player.
            PolymorphApi.client().receive(listener, sent, this.selectedRecipe == null ? null : this.selectedRecipe.m_6423_());
        }
    }

    @Override
    public void addListener(ServerPlayer player) {
        this.listeners.add(player);
    }

    @Override
    public Set<ServerPlayer> getListeners() {
        return this.listeners;
    }

    /** Players whose open menu no longer shows this block entity stop listening. */
    @Override
    public void tick() {
        this.listeners.removeIf(player -> PolymorphApi.common().getBlockEntity(player.containerMenu).orElse(null) != this.owner);
    }
}
