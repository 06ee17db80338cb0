/*
 * Cycles which cutting recipe a cutting board uses when a sneaking player right-clicks it with a
 * held item and more than one recipe fits. The matching recipes are found from a copy of the
 * board's items, filtered by the held tool and sorted by id. The server then steps to the next
 * one, stores its id on the board, mirrors it into Polymorph's data and shows its output in the
 * action bar.
 */
package dev.alrera.polymorphicdelight.compat;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.common.capability.IBlockEntityRecipeData;

import dev.alrera.polymorphicdelight.access.CuttingBoardSelectionAccess;

import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

public final class CuttingBoardSelectionHandler {
    private CuttingBoardSelectionHandler() {
    }

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Only main-hand clicks count, and only while the player sneaks. Each hand fires its own
        // event, so this stops a second cycle on one click.
        if (event.getHand() != InteractionHand.MAIN_HAND || !player.m_36341_()) {
            return;
        }

        Level level = event.getLevel();
        // An empty board, or one for which isItemCarvingBoard reports true, is left to normal
        // handling.
        if (!(level.m_7702_(event.getPos()) instanceof CuttingBoardBlockEntity board) || board.isEmpty() || board.isItemCarvingBoard()) {
            return;
        }

        ItemStack toolStack = player.m_21205_();
        if (toolStack.m_41619_()) {
            return;
        }

        // Match against a copy so the board's own stacks are never touched
        IItemHandler boardInventory = board.getInventory();
        ItemStackHandler recipeInventory = new ItemStackHandler(boardInventory.getSlots());
        for (int slot = 0; slot < boardInventory.getSlots(); slot++) {
            recipeInventory.setStackInSlot(slot, boardInventory.getStackInSlot(slot).m_41777_());
        }
        RecipeWrapper input = new RecipeWrapper(recipeInventory);
        // Sorting by the id string keeps the order stable between clicks, so the stored id maps
        // back to the same position each time.
        List<CuttingBoardRecipe> matches = level.m_7465_().m_44056_(ModRecipeTypes.CUTTING.get(), input, level)
            .stream()
            .filter(recipe -> recipe.getTool().test(toolStack))
            .sorted(Comparator.comparing(recipe -> recipe.m_6423_().toString()))
            .toList();

        // With zero or one match there is nothing to choose, so the click passes through
        // untouched.
        if (matches.size() < 2) {
            return;
        }

        // Cancelling comes before the client-side return, so the click is consumed even where the
        // selection is not changed.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (level.f_46443_) {
            return;
        }

        CuttingBoardSelectionAccess access = (CuttingBoardSelectionAccess) board;
        ResourceLocation selectedId = access.polymorphicDelight$getSelectedCuttingRecipe();
        int currentIndex = findSelectedIndex(matches, selectedId);
        // Wraps around: with 3 matches and the stored recipe at index 2, the next index is (2 + 1)
        // % 3 = 0. With no stored id, index 0 is assumed, so the first click picks index 1.
        int nextIndex = (currentIndex + 1) % matches.size();
        CuttingBoardRecipe nextRecipe = matches.get(nextIndex);

        access.polymorphicDelight$setSelectedCuttingRecipe(nextRecipe.m_6423_());
        // Without Polymorph data for the board, only the board's own stored id changes; otherwise
        // the match list and the new choice are passed to Polymorph too.
        IBlockEntityRecipeData data = PolymorphApi.common().getRecipeData(board).orElse(null);
        if (data != null) {
            data.getRecipe(ModRecipeTypes.CUTTING.get(), input, level, matches);
            data.selectRecipe(nextRecipe);
        }

        ItemStack preview = nextRecipe.m_8043_(level.m_9598_());
        // An empty result item falls back to assembling from the copied input. If that is also
        // empty, the unknown-output text is shown.
        if (preview.m_41619_()) {
            preview = nextRecipe.m_5874_(input, level.m_9598_());
        }

        Component resultName = preview.m_41619_()
            ? Component.m_237115_("message.polymorphic_delight.unknown_output")
            : preview.m_41786_();
        // The position is shown 1-based, so index 1 of 3 matches reads as 2 of 3.
        Component message = Component.m_237110_("message.polymorphic_delight.selection", resultName, nextIndex + 1, matches.size());
        player.m_5661_(message.m_6881_().m_130940_(ChatFormatting.AQUA), true);
    }

    /**
     * Returns the stored recipe's position in the sorted list, or 0 when nothing is stored or the
     * stored recipe no longer matches, which restarts the cycle at index 1.
     */
    private static int findSelectedIndex(List<CuttingBoardRecipe> matches, ResourceLocation selectedId) {
        if (selectedId == null) {
            return 0;
        }

        for (int index = 0; index < matches.size(); index++) {
            if (matches.get(index).m_6423_().equals(selectedId)) {
                return index;
            }
        }

        return 0;
    }
}
