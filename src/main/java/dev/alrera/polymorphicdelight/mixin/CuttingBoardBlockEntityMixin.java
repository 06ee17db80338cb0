/*
 * Lets a cutting board remember one chosen cutting recipe id and use it when getMatchingRecipe
 * runs. The lookup gathers the CUTTING recipes that match the board's inventory and whose tool
 * test accepts the tool stack. If the stored id is among them, that recipe is returned and also
 * handed to Polymorph's selectRecipe. Otherwise the filtered list goes to Polymorph's getRecipe.
 * The id is set through CuttingBoardSelectionAccess and saved under its own tag key.
 */
package dev.alrera.polymorphicdelight.mixin;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.common.capability.IBlockEntityRecipeData;

import dev.alrera.polymorphicdelight.access.CuttingBoardSelectionAccess;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

@Mixin(CuttingBoardBlockEntity.class)
public abstract class CuttingBoardBlockEntityMixin implements CuttingBoardSelectionAccess {
    /**
     * Tag key shared by load and saveAdditional; changing it leaves earlier saved ids unread.
     */
    @Unique
    private static final String POLYMORPHIC_DELIGHT_SELECTED_RECIPE = "PolymorphicDelightCuttingRecipe";

    /**
     * null means no choice, and the lookup then defers to Polymorph's data, or to the original
     * method when there is no data.
     */
    @Unique
    private @Nullable ResourceLocation polymorphicDelight$selectedCuttingRecipe;

    @Override
    public @Nullable ResourceLocation polymorphicDelight$getSelectedCuttingRecipe() {
        return this.polymorphicDelight$selectedCuttingRecipe;
    }

    /**
     * A stored id takes effect only while it names one of the tool-matched recipes. Otherwise it
     * is skipped, but it stays stored.
     */
    @Override
    public void polymorphicDelight$setSelectedCuttingRecipe(@Nullable ResourceLocation recipeId) {
        // The board is marked changed on every set, including a set to null.
        this.polymorphicDelight$selectedCuttingRecipe = recipeId;
        ((CuttingBoardBlockEntity) (Object) this).m_6596_();
    }

    /**
     * With no level, or with no recipe that both matches the inventory and accepts toolStack, the
     * original getMatchingRecipe runs. The selected-id path returns its recipe even without
     * Polymorph data. The fallback path sets a result only when data exists, so without data the
     * original method runs.
     */
    @Inject(method = "getMatchingRecipe", remap = false, at = @At("HEAD"), cancellable = true)
    private void polymorphicDelight$selectMatchingRecipe(RecipeWrapper inventoryWrapper, ItemStack toolStack, @Nullable Player player, CallbackInfoReturnable<Optional<CuttingBoardRecipe>> cir) {
        CuttingBoardBlockEntity board = (CuttingBoardBlockEntity) (Object) this;
        Level level = board.m_58904_();
        if (level == null) {
            return;
        }

        // Example: two recipes match the inventory but only one's tool test accepts toolStack.
        // matches then holds just that one, and it is the only candidate for both the stored id
        // and Polymorph.
        List<CuttingBoardRecipe> matches = level.m_7465_().m_44056_(ModRecipeTypes.CUTTING.get(), inventoryWrapper, level).stream()
                .filter(recipe -> recipe.getTool().test(toolStack))
                .toList();

        if (matches.isEmpty()) {
            return;
        }

        ResourceLocation selectedId = this.polymorphicDelight$selectedCuttingRecipe;
        if (selectedId != null) {
            for (CuttingBoardRecipe recipe : matches) {
                if (recipe.m_6423_().equals(selectedId)) {
                    // The chosen recipe is passed to selectRecipe when data exists, and it is
                    // returned either way.
                    IBlockEntityRecipeData data = PolymorphApi.common().getRecipeData(board).orElse(null);
                    if (data != null) {
                        data.selectRecipe(recipe);
                    }

                    cir.setReturnValue(Optional.of(recipe));
                    return;
                }
            }
        }

        IBlockEntityRecipeData data = PolymorphApi.common().getRecipeData(board).orElse(null);
        if (data != null) {
            cir.setReturnValue(data.getRecipe(ModRecipeTypes.CUTTING.get(), inventoryWrapper, level, matches));
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void polymorphicDelight$loadSelection(CompoundTag tag, CallbackInfo ci) {
        // A tag without the key resets the field to null, so a load never keeps the choice held
        // before it.
        if (tag.m_128441_(POLYMORPHIC_DELIGHT_SELECTED_RECIPE)) {
            this.polymorphicDelight$selectedCuttingRecipe = ResourceLocation.m_135820_(tag.m_128461_(POLYMORPHIC_DELIGHT_SELECTED_RECIPE));
        } else {
            this.polymorphicDelight$selectedCuttingRecipe = null;
        }
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void polymorphicDelight$saveSelection(CompoundTag tag, CallbackInfo ci) {
        // With no choice, the else branch calls m_128473_ with the same key instead of writing it.
        if (this.polymorphicDelight$selectedCuttingRecipe != null) {
            tag.m_128359_(POLYMORPHIC_DELIGHT_SELECTED_RECIPE, this.polymorphicDelight$selectedCuttingRecipe.toString());
        } else {
            tag.m_128473_(POLYMORPHIC_DELIGHT_SELECTED_RECIPE);
        }
    }
}
