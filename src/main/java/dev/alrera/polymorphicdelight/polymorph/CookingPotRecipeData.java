/*
 * Tracks which cooking pot recipes match the pot's contents so recipe candidates can be offered to
 * players watching it. The input is a six-slot snapshot of one-item copies. While anyone is
 * listening, each tick compares it against the last snapshot, so the candidate list is rebuilt
 * only when an ingredient slot changes. Adding a listener forces a rebuild. An empty snapshot
 * publishes an empty list directly; otherwise the lookup runs against the pot's inventory wrapper.
 */
package dev.alrera.polymorphicdelight.polymorph;

import com.illusivesoulworks.polymorph.common.capability.AbstractBlockEntityRecipeData;

import java.util.List;
import java.util.TreeSet;

import javax.annotation.Nonnull;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

public final class CookingPotRecipeData extends AbstractBlockEntityRecipeData<CookingPotBlockEntity> {

    /**
     * Last snapshot a rebuild ran for; it starts as six empty stacks.
     */
    private NonNullList<ItemStack> previousInput;
    /**
     * False until the first rebuild, so the first unforced call still runs even though
     * previousInput already equals the input of an empty pot.
     */
    private boolean inputSnapshotInitialized;

    public CookingPotRecipeData(CookingPotBlockEntity owner) {
        super(owner);
        this.previousInput = emptyInput();
    }

    /**
     * Builds the current recipe input from the cooking pot's first 6 inventory slots only,
     * with one item per occupied slot.
     */
    @Override
    protected NonNullList<ItemStack> getInput() {
        ItemStackHandler handler = getOwner().getInventory();
        NonNullList<ItemStack> input = emptyInput();

        for (int i = 0; i < 6; ++i) {
            ItemStack stack = handler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                // Counts are dropped to one, so a slot going from 3 to 5 of the same item gives an
                // identical snapshot and causes no rebuild.
                ItemStack singleStack = stack.m_41777_();
                singleStack.m_41764_(1);
                input.set(i, singleStack);
            }
        }

        return input;
    }

    @Override
    public void addListener(@Nonnull ServerPlayer player) {
        super.addListener(player);
        // Forced so a newly added player gets a list even when the input has not changed since the
        // last rebuild.
        refreshRecipes(true);
    }

    @Override
    public void tick() {
        super.tick();

        // With nobody watching, comparison and lookup are skipped and the snapshot goes stale; the
        // forced refresh for the next listener covers that.
        if (getListeners().isEmpty()) {
            return;
        }

        refreshRecipes(false);
    }

    /**
     * Rebuilds the cooking pot candidate list only when the first 6 ingredient slots change,
     * unless forced. The remaining slots are not part of the compared input.
     */
    private void refreshRecipes(boolean force) {
        CookingPotBlockEntity owner = getOwner();
        Level level = owner.m_58904_();
        // Returns without work when there is no level or the level's f_46443_ flag is set.
        if (level == null || level.f_46443_) {
            return;
        }

        NonNullList<ItemStack> currentInput = getInput();
        if (!force && inputSnapshotInitialized && sameRecipeInput(previousInput, currentInput)) {
            return;
        }

        // The snapshot is stored before the lookup, so an unchanged input is not looked up again
        // on later ticks, even when no recipe matched.
        previousInput = currentInput;
        inputSnapshotInitialized = true;

        // With nothing in the six slots, an empty set is published directly instead of running a
        // lookup.
        if (isInputEmpty(currentInput)) {
            setRecipesList(new TreeSet<>());
            sendRecipesListToListeners(true);
            return;
        }

        // The wrapper covers the whole inventory, while change detection looks only at the first
        // six slots, so changes elsewhere never trigger this call on their own.
        getRecipe(ModRecipeTypes.COOKING.get(), new RecipeWrapper(owner.getInventory()), level, List.of());
    }

    private static NonNullList<ItemStack> emptyInput() {
        return NonNullList.m_122780_(6, ItemStack.f_41583_);
    }

    private static boolean isInputEmpty(NonNullList<ItemStack> input) {
        for (ItemStack stack : input) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inputs of different size never match. Each slot must agree on emptiness and, where filled,
     * on item and tags.
     */
    private static boolean sameRecipeInput(NonNullList<ItemStack> first, NonNullList<ItemStack> second) {
        if (first.size() != second.size()) {
            return false;
        }

        for (int i = 0; i < first.size(); ++i) {
            ItemStack firstStack = first.get(i);
            ItemStack secondStack = second.get(i);
            if (firstStack.m_41619_() != secondStack.m_41619_()) {
                return false;
            }
            // Emptiness already agrees at this point, so only pairs of filled stacks need the item
            // and tag check.
            if (!firstStack.m_41619_() && !ItemStack.m_150942_(firstStack, secondStack)) {
                return false;
            }
        }

        return true;
    }
}
