/*
 * Supplies the cutting board's recipe input as a two-entry list. The first entry is always empty.
 * The second holds a one-item copy of the board's stored item, or is also empty when the board
 * holds nothing, so the stored count never changes the input.
 */
package dev.alrera.polymorphicdelight.polymorph;

import com.illusivesoulworks.polymorph.common.capability.AbstractBlockEntityRecipeData;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;

public final class CuttingBoardRecipeData extends AbstractBlockEntityRecipeData<CuttingBoardBlockEntity> {

    public CuttingBoardRecipeData(CuttingBoardBlockEntity owner) {
        super(owner);
    }

    @Override
    protected NonNullList<ItemStack> getInput() {
        ItemStack storedStack = getOwner().getStoredItem();
        if (storedStack.m_41619_()) {
            return NonNullList.m_122783_(ItemStack.f_41583_, ItemStack.f_41583_);
        }

        ItemStack singleStack = storedStack.m_41777_();
        singleStack.m_41764_(1);
        return NonNullList.m_122783_(ItemStack.f_41583_, singleStack);
    }
}
