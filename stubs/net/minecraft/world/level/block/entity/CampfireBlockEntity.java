// Stand-in for Minecraft 1.20.1's CampfireBlockEntity: four slots of food, each cooking for its own time; cooked food drops into the level.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> f_59042_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private final int[] f_59043_ = new int[4];
    private final int[] f_59044_ = new int[4];
    private final RecipeManager.CachedCheck<Container, CampfireCookingRecipe> quickCheck = RecipeManager.createCheck(RecipeType.f_44111_);

    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public static void m_155306_(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        boolean cooking = false;
        for (int slot = 0; slot < campfire.f_59042_.size(); slot++) {
            ItemStack stack = campfire.f_59042_.get(slot);
            if (stack.m_41619_()) {
                continue;
            }
            cooking = true;
            campfire.f_59043_[slot]++;
            if (campfire.f_59043_[slot] >= campfire.f_59044_[slot]) {
                Container container = new SimpleContainer(stack);
                ItemStack result = campfire.quickCheck.m_213657_(container, level)
                    .map(recipe -> recipe.m_5874_(container, level.m_9598_()))
                    .orElse(stack);
                level.dropItem(pos, result);
                campfire.f_59042_.set(slot, ItemStack.f_41583_);
                // Minecraft's cookTick also checks that the result is enabled, spawns it as an
                // item entity at the position and emits a block-change game event; this stub only
                // adds it to the level's list.
                level.m_7260_(pos, state, state, 3);
            }
        }
        if (cooking) {
            campfire.m_6596_();
        }
    }

    public NonNullList<ItemStack> m_59065_() {
        return this.f_59042_;
    }

    public boolean m_238284_(@Nullable Entity entity, ItemStack stack, int cookingTime) {
        for (int slot = 0; slot < this.f_59042_.size(); slot++) {
            if (this.f_59042_.get(slot).m_41619_()) {
                this.f_59044_[slot] = cookingTime;
                this.f_59043_[slot] = 0;
                this.f_59042_.set(slot, stack.split(1));
                // Only sets the changed flag; Minecraft's placeFood also emits a game event and
                // sends a block update.
                m_6596_();
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.loadAllItems(tag, this.f_59042_);
        int[] progress = tag.getIntArray("CookingTimes");
        System.arraycopy(progress, 0, this.f_59043_, 0, Math.min(progress.length, 4));
        int[] times = tag.getIntArray("CookingTotalTimes");
        System.arraycopy(times, 0, this.f_59044_, 0, Math.min(times.length, 4));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.saveAllItems(tag, this.f_59042_);
        tag.putIntArray("CookingTimes", this.f_59043_);
        tag.putIntArray("CookingTotalTimes", this.f_59044_);
    }

    public void m_6211_() {
        this.f_59042_.replaceAll(stack -> ItemStack.f_41583_);
    }
}
