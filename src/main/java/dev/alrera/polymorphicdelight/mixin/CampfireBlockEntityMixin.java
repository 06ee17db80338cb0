/*
 * Gives CampfireBlockEntity the same per-slot recipe selection as the stove hook. cookTick is
 * static and takes the campfire as a parameter. At its head the lookup cursor is reset, its cached
 * getRecipeFor call is redirected, and at its return selections are pruned for slots passing
 * m_41619_. A ready slot with a stored selection gets its recipe from
 * CampfireRecipeSelector.resolve, and every other lookup uses the original CachedCheck. Selections
 * travel with load and saveAdditional, and the shadowed arrays are exposed through
 * CampfireSelectionAccess.
 */
package dev.alrera.polymorphicdelight.mixin;

import dev.alrera.polymorphicdelight.access.CampfireSelectionAccess;
import dev.alrera.polymorphicdelight.selection.CampfireRecipeSelector;
import dev.alrera.polymorphicdelight.selection.SlotRecipeSelections;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CampfireBlockEntity.class)
public abstract class CampfireBlockEntityMixin implements CampfireSelectionAccess {
    /**
     * Stack list whose size bounds every slot loop here and the load of saved selections.
     */
    @Shadow
    @Final
    private NonNullList<ItemStack> f_59042_;

    /**
     * Read and written as cooking progress by the access methods, and compared against f_59044_ at
     * the same index when finding a slot.
     */
    @Shadow
    @Final
    private int[] f_59043_;

    @Shadow
    @Final
    private int[] f_59044_;

    /**
     * Index k holds the choice for position k of f_59042_.
     */
    @Unique
    private final SlotRecipeSelections polymorphicDelight$selections = new SlotRecipeSelections();

    /**
     * Reset to 0 at each cookTick head. It only moves forward, so one tick never assigns two
     * lookups to the same slot.
     */
    @Unique
    private int polymorphicDelight$lookupCursor;

    /**
     * cookTick is static, so the campfire arrives as a parameter. The cast through Object is
     * needed because at compile time the mixin class is unrelated to CampfireBlockEntity.
     */
    @Inject(method = "cookTick", at = @At("HEAD"))
    private static void polymorphicDelight$beginCookTick(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire, CallbackInfo ci) {
        ((CampfireBlockEntityMixin) (Object) campfire).polymorphicDelight$lookupCursor = 0;
    }

    /**
     * A redirect handler in a static method receives the redirected call's arguments first
     * (quickCheck, input, lookupLevel), then the arguments of cookTick itself. That is how the
     * campfire reaches this handler.
     */
    @Redirect(method = "cookTick", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/item/crafting/RecipeManager$CachedCheck;getRecipeFor(Lnet/minecraft/world/Container;Lnet/minecraft/world/level/Level;)Ljava/util/Optional;"
    ))
    private static Optional<CampfireCookingRecipe> polymorphicDelight$resolveCookTickRecipe(
            RecipeManager.CachedCheck<Container, CampfireCookingRecipe> quickCheck,
            Container input,
            Level lookupLevel,
            Level level,
            BlockPos pos,
            BlockState state,
            CampfireBlockEntity campfire
    ) {
        CampfireBlockEntityMixin mixin = (CampfireBlockEntityMixin) (Object) campfire;
        ItemStack expected = input.m_8020_(0);
        int slot = mixin.polymorphicDelight$findCurrentCookingSlot(expected);
        // No ready matching slot, or no selection for that slot, keeps the original cached lookup
        // with the level the call was given.
        if (slot < 0 || mixin.polymorphicDelight$selections.get(slot) == null) {
            return quickCheck.m_213657_(input, lookupLevel);
        }

        // resolve gets the campfire as CampfireSelectionAccess together with the matched slot
        // index.
        return CampfireRecipeSelector.resolve(lookupLevel, expected, slot, mixin);
    }

    /**
     * After each tick, selections are dropped for slots whose stacks are empty.
     */
    @Inject(method = "cookTick", at = @At("RETURN"))
    private static void polymorphicDelight$endCookTick(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire, CallbackInfo ci) {
        ((CampfireBlockEntityMixin) (Object) campfire).clearEmptySelections();
    }

    /**
     * If no slot passes m_41619_ at the head of placeFood, no selection is cleared.
     */
    @Inject(method = "placeFood", at = @At("HEAD"))
    private void polymorphicDelight$clearIncomingSlot(@Nullable Entity entity, ItemStack stack, int cookingTime, CallbackInfoReturnable<Boolean> cir) {
        // Runs before placement, and clears only the first empty slot.
        for (int slot = 0; slot < this.f_59042_.size(); slot++) {
            if (this.f_59042_.get(slot).m_41619_()) {
                this.polymorphicDelight$selections.clear(slot);
                return;
            }
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void polymorphicDelight$loadSelections(CompoundTag tag, CallbackInfo ci) {
        // Loaded selections are bounded by the current size of f_59042_, then pruned for empty
        // slots.
        this.polymorphicDelight$selections.load(tag, this.f_59042_.size());
        // This runs at TAIL, after the campfire's own load, so the pruning sees the stacks that
        // were just loaded.
        this.clearEmptySelections();
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void polymorphicDelight$saveSelections(CompoundTag tag, CallbackInfo ci) {
        this.polymorphicDelight$selections.save(tag);
    }

    @Inject(method = "clearContent", at = @At("TAIL"))
    private void polymorphicDelight$clearSelections(CallbackInfo ci) {
        this.polymorphicDelight$selections.clearAll();
    }

    @Override
    public SlotRecipeSelections polymorphicDelight$getSelections() {
        return this.polymorphicDelight$selections;
    }

    /**
     * slot indexes f_59043_ directly, as the other accessors index their arrays. A value outside
     * the array length throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int polymorphicDelight$getCookingProgress(int slot) {
        return this.f_59043_[slot];
    }

    @Override
    public int polymorphicDelight$getCookingTime(int slot) {
        return this.f_59044_[slot];
    }

    @Override
    public void polymorphicDelight$setCookingProgress(int slot, int value) {
        this.f_59043_[slot] = value;
    }

    @Override
    public void polymorphicDelight$setCookingTime(int slot, int value) {
        this.f_59044_[slot] = value;
    }

    @Unique
    private void clearEmptySelections() {
        for (int slot = 0; slot < this.f_59042_.size(); slot++) {
            if (this.f_59042_.get(slot).m_41619_()) {
                this.polymorphicDelight$selections.clear(slot);
            }
        }
    }

    /**
     * Same cursor scan as the stove. Starting at the cursor, it returns the first slot whose stack
     * fails m_41619_, satisfies ItemStack.m_150942_ with expected, and has f_59043_ at or above
     * f_59044_, then moves the cursor past it. Example: with ready matching stacks in slots 1 and
     * 3 and the cursor at 0, two lookups return 1 then 3, and a third returns -1.
     */
    @Unique
    private int polymorphicDelight$findCurrentCookingSlot(ItemStack expected) {
        for (int slot = this.polymorphicDelight$lookupCursor; slot < this.f_59042_.size(); slot++) {
            ItemStack stack = this.f_59042_.get(slot);
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, expected) && this.f_59043_[slot] >= this.f_59044_[slot]) {
                this.polymorphicDelight$lookupCursor = slot + 1;
                return slot;
            }
        }

        return -1;
    }
}
