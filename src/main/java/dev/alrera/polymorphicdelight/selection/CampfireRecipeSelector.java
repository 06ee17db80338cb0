/*
 * Chooses which campfire cooking recipe each campfire slot uses when several recipes accept the
 * same item. Per-slot choices live in the selections object reached through
 * CampfireSelectionAccess. resolve honors a stored choice only while it is still among the
 * matches, and otherwise falls back to the recipe manager's default lookup. cycle advances one or
 * more slots to the next match, rescales their cooking progress to the new recipe's mapped time,
 * and reports the new output.
 */
package dev.alrera.polymorphicdelight.selection;

import dev.alrera.polymorphicdelight.access.CampfireSelectionAccess;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class CampfireRecipeSelector {

    private CampfireRecipeSelector() {
    }

    public static List<CampfireCookingRecipe> getMatches(Level level, ItemStack input) {
        // An empty input returns no matches without consulting the recipe manager.
        if (input.m_41619_()) {
            return List.of();
        }

        return level.m_7465_().m_44056_(RecipeType.f_44111_, new SimpleContainer(input), level);
    }

    /**
     * Returns the slot's stored choice if it still matches. Otherwise it falls back to the recipe
     * manager's default lookup.
     */
    public static Optional<CampfireCookingRecipe> resolve(Level level, ItemStack input, int slot, CampfireSelectionAccess access) {
        if (input.m_41619_()) {
            // Clearing on empty or unmatched input keeps a stale id from applying to the next item
            // placed in the slot.
            access.polymorphicDelight$getSelections().clear(slot);
            return Optional.empty();
        }

        List<CampfireCookingRecipe> matches = getMatches(level, input);
        if (matches.isEmpty()) {
            access.polymorphicDelight$getSelections().clear(slot);
            return Optional.empty();
        }

        ResourceLocation selectedId = access.polymorphicDelight$getSelections().get(slot);
        if (selectedId != null) {
            for (CampfireCookingRecipe match : matches) {
                if (match.m_6423_().equals(selectedId)) {
                    return Optional.of(match);
                }
            }

            // The stored id no longer matches this input, so it is dropped before the default
            // lookup.
            access.polymorphicDelight$getSelections().clear(slot);
        }

        return level.m_7465_().m_44015_(RecipeType.f_44111_, new SimpleContainer(input), level);
    }

    public static Optional<SelectionResult> cycle(Level level, ItemStack input, List<Integer> slots, CampfireSelectionAccess access, List<CampfireCookingRecipe> matches) {
        // With fewer than two matches there is nothing to cycle to, so no slot changes and no
        // result is returned.
        if (slots.isEmpty() || matches.size() < 2) {
            return Optional.empty();
        }

        // All given slots move to the same next recipe, based on the first slot's current selection.
        int selectedIndex = findCurrentIndex(level, input, slots.get(0), access, matches);
        // Wraps around: with three matches and the current one at index 2, the next index is (2 +
        // 1) % 3 = 0.
        int nextIndex = (selectedIndex + 1) % matches.size();
        CampfireCookingRecipe next = matches.get(nextIndex);
        // Clamped to at least 1, so a mapped time of zero or less still gives rescaleProgress a
        // positive target.
        int newTime = Math.max(1, access.polymorphicDelight$mapRecipeCookingTime(next.m_43753_()));

        for (int slot : slots) {
            rescaleProgress(access, slot, newTime);
            access.polymorphicDelight$getSelections().set(slot, next.m_6423_());
        }

        ItemStack output = next.m_5874_(new SimpleContainer(input), level.m_9598_());
        // The result carries the new output, its index, the match count and how many slots were
        // changed.
        return Optional.of(new SelectionResult(output, nextIndex, matches.size(), slots.size()));
    }

    /**
     * Finds the slot's current position: the stored id if it is among the matches, else the
     * default lookup's recipe if it is among them, else index 0.
     */
    private static int findCurrentIndex(Level level, ItemStack input, int slot, CampfireSelectionAccess access, List<CampfireCookingRecipe> matches) {
        ResourceLocation selectedId = access.polymorphicDelight$getSelections().get(slot);
        if (selectedId != null) {
            for (int i = 0; i < matches.size(); ++i) {
                if (matches.get(i).m_6423_().equals(selectedId)) {
                    return i;
                }
            }
        }

        Optional<CampfireCookingRecipe> vanilla = level.m_7465_().m_44015_(RecipeType.f_44111_, new SimpleContainer(input), level);
        if (vanilla.isPresent()) {
            ResourceLocation vanillaId = vanilla.get().m_6423_();
            for (int i = 0; i < matches.size(); ++i) {
                if (matches.get(i).m_6423_().equals(vanillaId)) {
                    return i;
                }
            }
        }

        return 0;
    }

    private static void rescaleProgress(CampfireSelectionAccess access, int slot, int newTime) {
        int oldProgress = access.polymorphicDelight$getCookingProgress(slot);
        int oldTime = access.polymorphicDelight$getCookingTime(slot);
        int scaledProgress = 0;
        // Keeps the fraction already cooked: 100 of 200 ticks moved to a 600-tick recipe becomes
        // round(0.5 * 600) = 300. No progress or a non-positive old time restarts at 0.
        if (oldProgress > 0 && oldTime > 0) {
            float ratio = oldProgress / (float) oldTime;
            scaledProgress = Mth.m_14045_(Math.round(ratio * newTime), 0, newTime);
        }

        access.polymorphicDelight$setCookingProgress(slot, scaledProgress);
        access.polymorphicDelight$setCookingTime(slot, newTime);
    }

    /**
     * selectedIndex is a position in the matches list passed to cycle, and affectedSlots is the
     * number of slots it updated.
     */
    public record SelectionResult(ItemStack output, int selectedIndex, int recipeCount, int affectedSlots) {
    }
}
