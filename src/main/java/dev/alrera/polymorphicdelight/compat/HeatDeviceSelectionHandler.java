/*
 * Handles a sneak-right-click with a knife on skillets, campfires and stoves, stepping the chosen
 * campfire-cooking recipe for their food. A skillet has one stored stack. Campfires and stoves
 * have several slots, and the hit position picks one; with no slot hit, all occupied slots are
 * cycled together if they hold the same input. Whenever it acts, the click is cancelled on both
 * sides, but only the server calls CampfireRecipeSelector.cycle, marks the block entity changed
 * and sends the result to the player's action bar.
 */
package dev.alrera.polymorphicdelight.compat;

import dev.alrera.polymorphicdelight.access.CampfireSelectionAccess;
import dev.alrera.polymorphicdelight.selection.CampfireRecipeSelector;
import dev.alrera.polymorphicdelight.selection.HeatDeviceTargeting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.ItemStackHandler;

import vectorwing.farmersdelight.common.block.entity.AbstractStoveBlockEntity;
import vectorwing.farmersdelight.common.block.entity.SkilletBlockEntity;
import vectorwing.farmersdelight.common.utility.ItemUtils;

/**
 * Cycles campfire-cooking recipes on skillets, campfires and stoves. This needs a knife in the
 * main hand while the player sneaks.
 */
public final class HeatDeviceSelectionHandler {
    private HeatDeviceSelectionHandler() {
    }

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Off-hand clicks, clicks without sneaking and clicks without a knife in the main hand
        // fall through to normal interaction before the block entity is looked up.
        if (event.getHand() != InteractionHand.MAIN_HAND || !player.m_36341_() || !ItemUtils.isKnife(player.m_21205_())) {
            return;
        }

        BlockEntity blockEntity = event.getLevel().m_7702_(event.getPos());
        // Any other block entity leaves the event unchanged.
        if (blockEntity instanceof SkilletBlockEntity skillet) {
            handleSkillet(event, skillet);
        } else if (blockEntity instanceof CampfireBlockEntity campfire) {
            handleCampfire(event, campfire);
        } else if (blockEntity instanceof AbstractStoveBlockEntity stove) {
            handleStove(event, stove);
        }
    }

    private static void handleSkillet(PlayerInteractEvent.RightClickBlock event, SkilletBlockEntity skillet) {
        ItemStack inputStack = skillet.getStoredStack();
        if (inputStack.m_41619_()) {
            return;
        }
        Level level = event.getLevel();

        List<CampfireCookingRecipe> matches = CampfireRecipeSelector.getMatches(level, inputStack);
        if (matches.size() < 2) {
            return;
        }

        cancel(event);
        // Cancelled before the client-side return, so the click is consumed on both sides. Only the
        // server changes the selection.
        if (level.m_5776_()) {
            return;
        }

        // The skillet's single stack is treated as slot 0 of the shared selection.
        applySelection(event, skillet, inputStack, List.of(0), (CampfireSelectionAccess) skillet, matches);
    }

    private static void handleCampfire(PlayerInteractEvent.RightClickBlock event, CampfireBlockEntity campfire) {
        // The collected slots are used both to skip empty campfires and as the targets of a bulk
        // cycle.
        List<Integer> occupiedSlots = getOccupiedSlots(campfire.m_59065_().size(), slot -> campfire.m_59065_().get(slot));
        if (occupiedSlots.isEmpty()) {
            return;
        }

        int targetSlot = HeatDeviceTargeting.findCampfireSlot(campfire, event.getHitVec());
        // Every campfire stack is accepted as input, so the predicate always returns true.
        handleMultiSlot(event, campfire, occupiedSlots, targetSlot, slot -> campfire.m_59065_().get(slot), stack -> true, (CampfireSelectionAccess) campfire);
    }

    private static void handleStove(PlayerInteractEvent.RightClickBlock event, AbstractStoveBlockEntity stove) {
        ItemStackHandler items = stove.getItems();
        List<Integer> occupiedSlots = getOccupiedSlots(items.getSlots(), items::getStackInSlot);
        if (occupiedSlots.isEmpty()) {
            return;
        }

        int targetSlot = HeatDeviceTargeting.findStoveSlot(stove, event.getHitVec());
        // A stove slot counts only when the stove's own recipe lookup for that stack finds a
        // campfire-cooking recipe; no recipe, or another recipe type, gives false.
        handleMultiSlot(event, stove, occupiedSlots, targetSlot, items::getStackInSlot,
            stack -> stove.getCookingRecipe(stack).map(recipe -> recipe instanceof CampfireCookingRecipe).orElse(false),
            (CampfireSelectionAccess) stove);
    }

    /**
     * Chooses among three outcomes: cycle the hit slot, cycle all occupied slots that share one
     * input, or consume the click with a hint when the slots differ and some slot has a conflict.
     * In every other case the event is left alone. occupiedSlots must not be empty, since its
     * first entry is read.
     */
    private static void handleMultiSlot(
        PlayerInteractEvent.RightClickBlock event,
        BlockEntity owner,
        List<Integer> occupiedSlots,
        int targetSlot,
        IntFunction<ItemStack> stackGetter,
        Predicate<ItemStack> supportedInput,
        CampfireSelectionAccess access
    ) {
        Level level = event.getLevel();

        // A specific slot was hit: cycle only that slot
        if (targetSlot >= 0) {
            ItemStack targetStack = stackGetter.apply(targetSlot);
            if (!supportedInput.test(targetStack)) {
                return;
            }

            List<CampfireCookingRecipe> matches = CampfireRecipeSelector.getMatches(level, targetStack);
            if (matches.size() < 2) {
                return;
            }

            // Cancelling before the side check makes the client treat the click as handled too,
            // while only the server changes the selection.
            cancel(event);
            if (!level.m_5776_()) {
                applySelection(event, owner, targetStack, List.of(targetSlot), access, matches);
            }
            return;
        }

        // No slot hit: cycle all slots together when they all hold the same input
        ItemStack firstStack = stackGetter.apply(occupiedSlots.get(0));
        if (allInputsMatch(occupiedSlots, stackGetter, firstStack)) {
            if (!supportedInput.test(firstStack)) {
                return;
            }

            List<CampfireCookingRecipe> matches = CampfireRecipeSelector.getMatches(level, firstStack);
            if (matches.size() < 2) {
                return;
            }

            cancel(event);
            if (!level.m_5776_()) {
                // Every occupied slot gets the same recipe, for example all four slots of a
                // campfire holding the same raw food.
                applySelection(event, owner, firstStack, occupiedSlots, access, matches);
            }
            return;
        }

        // Mixed inputs: the click is consumed only if at least one slot has two or more matching
        // recipes, and the player is asked to point at a single item rather than anything being
        // cycled.
        if (!hasAnyConflict(level, occupiedSlots, stackGetter, supportedInput)) {
            return;
        }

        cancel(event);
        if (!level.m_5776_()) {
            event.getEntity().m_5661_(Component.m_237115_("message.polymorphic_delight.point_at_food").m_130940_(ChatFormatting.GRAY), true);
        }
    }

    private static void applySelection(
        PlayerInteractEvent.RightClickBlock event,
        BlockEntity owner,
        ItemStack inputStack,
        List<Integer> slots,
        CampfireSelectionAccess access,
        List<CampfireCookingRecipe> matches
    ) {
        // When cycle returns empty, the block is neither marked nor updated and no message is
        // shown.
        Optional<CampfireRecipeSelector.SelectionResult> selection = CampfireRecipeSelector.cycle(event.getLevel(), inputStack, slots, access, matches);
        if (selection.isEmpty()) {
            return;
        }

        CampfireRecipeSelector.SelectionResult result = selection.get();
        // The block entity is marked changed, and the block update gets the same state as old and
        // new, since only the block entity's data changed.
        markUpdated(event.getLevel(), event.getPos(), owner);
        displaySelection(event.getEntity(), result);
    }

    /**
     * Returns occupied slot indices in ascending order; for example, slots 0 and 2 filled out of 4
     * gives [0, 2]. An all-empty device gives an empty list, which callers use to stop early.
     */
    private static List<Integer> getOccupiedSlots(int slotCount, IntFunction<ItemStack> stackGetter) {
        List<Integer> occupiedSlots = new ArrayList<>(slotCount);
        for (int slot = 0; slot < slotCount; slot++) {
            if (!stackGetter.apply(slot).m_41619_()) {
                occupiedSlots.add(slot);
            }
        }
        return occupiedSlots;
    }

    /**
     * Each slot is compared by item and tags against the first stack. A single occupied slot always
     * matches.
     */
    private static boolean allInputsMatch(List<Integer> occupiedSlots, IntFunction<ItemStack> stackGetter, ItemStack expected) {
        for (int slot : occupiedSlots) {
            if (!ItemStack.m_150942_(expected, stackGetter.apply(slot))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first supported slot with two or more matches, so the recipe lookup runs at
     * most once per occupied slot.
     */
    private static boolean hasAnyConflict(Level level, List<Integer> occupiedSlots, IntFunction<ItemStack> stackGetter, Predicate<ItemStack> supportedInput) {
        for (int slot : occupiedSlots) {
            ItemStack stack = stackGetter.apply(slot);
            if (supportedInput.test(stack) && CampfireRecipeSelector.getMatches(level, stack).size() >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The shown index is 1-based. More than one affected slot uses the bulk message, which also
     * carries the slot count; an empty output shows the unknown-output text instead of an item
     * name.
     */
    private static void displaySelection(Player player, CampfireRecipeSelector.SelectionResult result) {
        ItemStack output = result.output();
        Component resultName = output.m_41619_() ? Component.m_237115_("message.polymorphic_delight.unknown_output") : output.m_41786_();
        Component message;
        if (result.affectedSlots() > 1) {
            message = Component.m_237110_(
                "message.polymorphic_delight.selection_bulk",
                resultName,
                result.selectedIndex() + 1,
                result.recipeCount(),
                result.affectedSlots()
            );
        } else {
            message = Component.m_237110_("message.polymorphic_delight.selection", resultName, result.selectedIndex() + 1, result.recipeCount());
        }
        player.m_5661_(message.m_6881_().m_130940_(ChatFormatting.AQUA), true);
    }

    private static void markUpdated(Level level, BlockPos pos, BlockEntity blockEntity) {
        blockEntity.m_6596_();
        level.m_7260_(pos, blockEntity.m_58900_(), blockEntity.m_58900_(), 2);
    }

    /**
     * Marks the click as handled, so the block's own use and later listeners that skip cancelled
     * events do not run.
     */
    private static void cancel(PlayerInteractEvent.RightClickBlock event) {
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
