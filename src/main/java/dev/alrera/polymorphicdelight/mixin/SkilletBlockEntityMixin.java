/*
 * Gives the skillet a single recipe selection, stored at index 0 of a SlotRecipeSelections, and
 * applies it in getMatchingRecipe through CampfireRecipeSelector.resolve. The selection is cleared
 * whenever the stored stack passes m_41619_: before an item is added, after cooking, after removal
 * and after load. CampfireSelectionAccess is served by the scalar cookingTime and cookingTimeTotal
 * fields, which ignore the slot argument. Recipe times are converted by
 * SkilletBlock.getSkilletCookingTime with the current fireAspectLevel.
 */
package dev.alrera.polymorphicdelight.mixin;

import dev.alrera.polymorphicdelight.access.CampfireSelectionAccess;
import dev.alrera.polymorphicdelight.selection.CampfireRecipeSelector;
import dev.alrera.polymorphicdelight.selection.SlotRecipeSelections;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vectorwing.farmersdelight.common.block.SkilletBlock;
import vectorwing.farmersdelight.common.block.entity.SkilletBlockEntity;

@Mixin(SkilletBlockEntity.class)
public abstract class SkilletBlockEntityMixin implements CampfireSelectionAccess {
    /**
     * Read and written as cooking progress by the access methods, whatever slot they are given.
     */
    @Shadow(remap = false)
    private int cookingTime;

    /**
     * Read and written as the cooking total by the access methods.
     */
    @Shadow(remap = false)
    private int cookingTimeTotal;

    /**
     * Passed with a recipe's time to SkilletBlock.getSkilletCookingTime in mapRecipeCookingTime.
     */
    @Shadow(remap = false)
    private int fireAspectLevel;

    /**
     * Every call here uses index 0 only.
     */
    @Unique
    private final SlotRecipeSelections polymorphicDelight$selections = new SlotRecipeSelections();

    /**
     * Overrides the lookup only when all three early checks pass. resolve then gets input's stack
     * at index 0, slot 0 and this skillet.
     */
    @Inject(method = "getMatchingRecipe", remap = false, at = @At("HEAD"), cancellable = true)
    private void polymorphicDelight$selectMatchingRecipe(Container input, CallbackInfoReturnable<Optional<CampfireCookingRecipe>> cir) {
        Level level = ((SkilletBlockEntity) (Object) this).m_58904_();
        // Falls through to the original lookup when there is no level, when input satisfies
        // empty, or when slot 0 has no selection.
        if (level == null || input.m_7983_() || this.polymorphicDelight$selections.get(0) == null) {
            return;
        }

        cir.setReturnValue(CampfireRecipeSelector.resolve(level, input.m_8020_(0), 0, this));
    }

    /**
     * Runs before the stack is added, so a selection left on an empty stored stack is cleared
     * first.
     */
    @Inject(method = "addItemToCook", remap = false, at = @At("HEAD"))
    private void polymorphicDelight$clearIncomingSelection(ItemStack stack, Player player, CallbackInfoReturnable<ItemStack> cir) {
        // A stored stack that fails m_41619_ keeps its selection, so adding to it does not reset
        // the choice.
        if (((SkilletBlockEntity) (Object) this).getStoredStack().m_41619_()) {
            this.polymorphicDelight$selections.clear(0);
        }
    }

    /**
     * Cooking or removing can leave the stored stack empty. In that case the
     * selection is dropped.
     */
    @Inject(method = "cookAndOutputItems", at = @At("TAIL"), remap = false)
    private void polymorphicDelight$clearFinishedSelection(ItemStack stack, Level level, CallbackInfo ci) {
        if (((SkilletBlockEntity) (Object) this).getStoredStack().m_41619_()) {
            this.polymorphicDelight$selections.clear(0);
        }
    }

    /**
     * Hooked at RETURN so the check sees the stored stack after the removal.
     */
    @Inject(method = "removeItem", at = @At("RETURN"), remap = false)
    private void polymorphicDelight$clearRemovedSelection(CallbackInfoReturnable<ItemStack> cir) {
        if (((SkilletBlockEntity) (Object) this).getStoredStack().m_41619_()) {
            this.polymorphicDelight$selections.clear(0);
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void polymorphicDelight$loadSelections(CompoundTag tag, CallbackInfo ci) {
        // Only one slot is loaded. The selection is discarded if the loaded stack is empty.
        this.polymorphicDelight$selections.load(tag, 1);
        // The pruning runs after the skillet's own load at TAIL, so it sees the loaded stack.
        if (((SkilletBlockEntity) (Object) this).getStoredStack().m_41619_()) {
            this.polymorphicDelight$selections.clear(0);
        }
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
     * slot is ignored: every index maps to cookingTime, and the same holds for the three accessors
     * below.
     */
    @Override
    public int polymorphicDelight$getCookingProgress(int slot) {
        return this.cookingTime;
    }

    @Override
    public int polymorphicDelight$getCookingTime(int slot) {
        return this.cookingTimeTotal;
    }

    @Override
    public void polymorphicDelight$setCookingProgress(int slot, int value) {
        this.cookingTime = value;
    }

    @Override
    public void polymorphicDelight$setCookingTime(int slot, int value) {
        this.cookingTimeTotal = value;
    }

    /**
     * Overrides the CampfireSelectionAccess method so that recipe times are turned into skillet
     * times using the skillet's current fireAspectLevel.
     */
    @Override
    public int polymorphicDelight$mapRecipeCookingTime(int recipeCookingTime) {
        return SkilletBlock.getSkilletCookingTime(recipeCookingTime, this.fireAspectLevel);
    }
}
