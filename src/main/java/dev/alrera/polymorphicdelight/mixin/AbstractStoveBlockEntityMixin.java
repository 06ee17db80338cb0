/*
 * Hooks AbstractStoveBlockEntity so that each stove slot can carry its own recipe selection, held
 * in a SlotRecipeSelections. During cookAndOutputItems the cached getRecipeFor call is redirected.
 * The slot being looked up is found by matching stacks from a cursor that is reset at the head of
 * each pass, and a slot with a selection is resolved through CampfireRecipeSelector.resolve
 * instead of the cache. Selections are saved and loaded with the stove's own tag, and they are
 * cleared for slots whose stack passes m_41619_. The selection holder and the shadowed progress
 * and time arrays are exposed through CampfireSelectionAccess, which resolve receives as this.
 */
package dev.alrera.polymorphicdelight.mixin;

import dev.alrera.polymorphicdelight.access.CampfireSelectionAccess;
import dev.alrera.polymorphicdelight.selection.CampfireRecipeSelector;
import dev.alrera.polymorphicdelight.selection.SlotRecipeSelections;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vectorwing.farmersdelight.common.block.entity.AbstractStoveBlockEntity;

/**
 * Keeps a recipe selection for each stove slot and applies it when cookAndOutputItems looks up a
 * recipe. A slot's selection is dropped when its stack is empty, and all selections are
 * dropped on clearContent and dropAllItems.
 */
@Mixin(AbstractStoveBlockEntity.class)
public abstract class AbstractStoveBlockEntityMixin implements CampfireSelectionAccess {
    /**
     * Stove inventory; its getSlots() is the bound for every per-slot loop here and for loading
     * saved selections.
     */
    @Shadow(remap = false)
    @Final
    private ItemStackHandler items;

    /**
     * Per-slot progress. A slot counts as ready for a lookup only once this value has reached
     * cookingTime at the same index.
     */
    @Shadow(remap = false)
    @Final
    private int[] cookingProgress;

    @Shadow(remap = false)
    @Final
    private int[] cookingTime;

    /**
     * One holder per stove; index k holds the choice for slot k of items.
     */
    @Unique
    private final SlotRecipeSelections polymorphicDelight$selections = new SlotRecipeSelections();

    /**
     * Index of the next slot findCurrentCookingSlot may return in the current pass. It only moves
     * forward, so one pass never maps two lookups to the same slot.
     */
    @Unique
    private int polymorphicDelight$lookupCursor;

    /**
     * Resets the cursor at the start of every pass so the scan restarts at slot 0. Without this, a
     * cursor left past the last slot would make every lookup miss and fall back to the cache.
     */
    @Inject(method = "cookAndOutputItems", at = @At("HEAD"), remap = false)
    private void polymorphicDelight$beginCookingPass(CallbackInfo ci) {
        this.polymorphicDelight$lookupCursor = 0;
    }

    /**
     * Stands in for the cached getRecipeFor call inside cookAndOutputItems. It receives that
     * call's CachedCheck, container and level, and its Optional becomes the call's result.
     */
    @Redirect(method = "cookAndOutputItems", remap = false, at = @At(
            value = "INVOKE",
            remap = true,
            target = "Lnet/minecraft/world/item/crafting/RecipeManager$CachedCheck;getRecipeFor(Lnet/minecraft/world/Container;Lnet/minecraft/world/level/Level;)Ljava/util/Optional;"
    ))
    private Optional<? extends AbstractCookingRecipe> polymorphicDelight$resolveCookingRecipe(
            RecipeManager.CachedCheck<Container, ? extends AbstractCookingRecipe> quickCheck,
            Container input,
            Level level
    ) {
        ItemStack expected = input.m_8020_(0);
        int slot = this.polymorphicDelight$findCurrentCookingSlot(expected);
        // No ready matching slot (-1), or a slot without a stored selection, keeps the original
        // cached lookup unchanged.
        if (slot < 0 || this.polymorphicDelight$selections.get(slot) == null) {
            return quickCheck.m_213657_(input, level);
        }

        return CampfireRecipeSelector.resolve(level, expected, slot, this);
    }

    @Inject(method = "cookAndOutputItems", at = @At("RETURN"), remap = false)
    private void polymorphicDelight$endCookingPass(CallbackInfo ci) {
        // Drops selections for slots whose stacks are empty after the pass, so a choice
        // can't apply to a stack placed there later.
        this.clearEmptySelections();
    }

    /**
     * The cleared slot is the first whose stack passes m_41619_ at the head of placeFood. If no
     * slot passes, nothing is cleared.
     */
    @Inject(method = "placeFood", at = @At("HEAD"), remap = false)
    private void polymorphicDelight$clearIncomingSlot(@Nullable Entity entity, ItemStack stack, int foodCookingTime, CallbackInfoReturnable<Boolean> cir) {
        // Runs before the food is placed. Only the first empty slot is cleared;
        // later ones keep their state.
        for (int slot = 0; slot < this.items.getSlots(); slot++) {
            if (this.items.getStackInSlot(slot).m_41619_()) {
                this.polymorphicDelight$selections.clear(slot);
                return;
            }
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void polymorphicDelight$loadSelections(CompoundTag tag, CallbackInfo ci) {
        // Saved selections are bounded by the current slot count. Selections for slots that now
        // are empty are then discarded.
        this.polymorphicDelight$selections.load(tag, this.items.getSlots());
        // This runs at TAIL, after the stove's own load has filled items, so the m_41619_ test
        // sees the loaded stacks.
        this.clearEmptySelections();
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void polymorphicDelight$saveSelections(CompoundTag tag, CallbackInfo ci) {
        // Writes into the same tag the stove saves into, which is the tag load reads the
        // selections back from.
        this.polymorphicDelight$selections.save(tag);
    }

    @Inject(method = "clearContent", at = @At("TAIL"))
    private void polymorphicDelight$clearSelections(CallbackInfo ci) {
        this.polymorphicDelight$selections.clearAll();
    }

    @Inject(method = "dropAllItems", at = @At("TAIL"), remap = false)
    private void polymorphicDelight$clearDroppedSelections(CallbackInfo ci) {
        this.polymorphicDelight$selections.clearAll();
    }

    @Override
    public SlotRecipeSelections polymorphicDelight$getSelections() {
        return this.polymorphicDelight$selections;
    }

    /**
     * slot indexes the shadowed arrays directly, here and in the three accessors below. A value
     * outside their length throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int polymorphicDelight$getCookingProgress(int slot) {
        return this.cookingProgress[slot];
    }

    @Override
    public int polymorphicDelight$getCookingTime(int slot) {
        return this.cookingTime[slot];
    }

    @Override
    public void polymorphicDelight$setCookingProgress(int slot, int value) {
        this.cookingProgress[slot] = value;
    }

    @Override
    public void polymorphicDelight$setCookingTime(int slot, int value) {
        this.cookingTime[slot] = value;
    }

    /**
     * Called after each cooking pass and after load. Slots whose stack fails m_41619_ keep their
     * selection.
     */
    @Unique
    private void clearEmptySelections() {
        for (int slot = 0; slot < this.items.getSlots(); slot++) {
            if (this.items.getStackInSlot(slot).m_41619_()) {
                this.polymorphicDelight$selections.clear(slot);
            }
        }
    }

    /**
     * Scans from the cursor for the first slot whose stack fails m_41619_, satisfies
     * ItemStack.m_150942_ against expected, and has progress at or above its time. It then moves
     * the cursor one past that slot. Example: slots 0 and 2 hold matching ready stacks. The first
     * lookup returns 0 and sets the cursor to 1, the second returns 2 and sets it to 3, and a
     * third returns -1 with the cursor unchanged.
     */
    @Unique
    private int polymorphicDelight$findCurrentCookingSlot(ItemStack expected) {
        for (int slot = this.polymorphicDelight$lookupCursor; slot < this.items.getSlots(); slot++) {
            ItemStack stack = this.items.getStackInSlot(slot);
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, expected) && this.cookingProgress[slot] >= this.cookingTime[slot]) {
                this.polymorphicDelight$lookupCursor = slot + 1;
                return slot;
            }
        }

        return -1;
    }
}
