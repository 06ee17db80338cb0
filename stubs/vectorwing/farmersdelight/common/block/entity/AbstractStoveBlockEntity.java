// Stand-in for Farmer's Delight's stove block entity: six spots of food on top, each cooking for its own time; cooked food drops into the level.
package vectorwing.farmersdelight.common.block.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.items.ItemStackHandler;

public abstract class AbstractStoveBlockEntity extends BlockEntity {
    private final ItemStackHandler items = new ItemStackHandler(6);
    private final int[] cookingProgress = new int[6];
    private final int[] cookingTime = new int[6];
    private final RecipeManager.CachedCheck<Container, CampfireCookingRecipe> quickCheck = RecipeManager.createCheck(RecipeType.f_44111_);

    protected AbstractStoveBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStackHandler getItems() {
        return this.items;
    }

    public Optional<CampfireCookingRecipe> getCookingRecipe(ItemStack stack) {
        if (this.level == null || stack.m_41619_()) {
            return Optional.empty();
        }
        return this.quickCheck.m_213657_(new SimpleContainer(stack), this.level);
    }

    /** The spot of a slot on the stove's top, from the block's centre: two rows of three. */
    public Vec2 getStoveItemOffset(int index) {
        return new Vec2((index % 3 - 1) * 0.3F, (index / 3 == 0 ? -1 : 1) * 0.2F);
    }

    public boolean placeFood(@Nullable Entity entity, ItemStack stack, int foodCookingTime) {
        for (int slot = 0; slot < this.items.getSlots(); slot++) {
            if (this.items.getStackInSlot(slot).m_41619_()) {
                this.cookingTime[slot] = foodCookingTime;
                this.cookingProgress[slot] = 0;
                this.items.setStackInSlot(slot, stack.split(1));
                m_6596_();
                return true;
            }
        }
        return false;
    }

    public void cookAndOutputItems() {
        for (int slot = 0; slot < this.items.getSlots(); slot++) {
            ItemStack stack = this.items.getStackInSlot(slot);
            if (stack.m_41619_()) {
                continue;
            }
            this.cookingProgress[slot]++;
            if (this.cookingProgress[slot] >= this.cookingTime[slot]) {
                Container container = new SimpleContainer(stack);
                ItemStack result = this.quickCheck.m_213657_(container, this.level)
                    .map(recipe -> recipe.m_5874_(container, this.level.m_9598_()))
                    .orElse(stack);
                this.level.dropItem(m_58899_(), result);
                this.items.setStackInSlot(slot, ItemStack.f_41583_);
                m_6596_();
            }
        }
    }

    public void dropAllItems() {
        for (int slot = 0; slot < this.items.getSlots(); slot++) {
            if (!this.items.getStackInSlot(slot).m_41619_()) {
                this.level.dropItem(m_58899_(), this.items.getStackInSlot(slot));
                this.items.setStackInSlot(slot, ItemStack.f_41583_);
            }
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items.deserializeNBT(tag.m_128469_("Inventory"));
        int[] progress = tag.getIntArray("CookingTimes");
        System.arraycopy(progress, 0, this.cookingProgress, 0, Math.min(progress.length, 6));
        int[] times = tag.getIntArray("CookingTotalTimes");
        System.arraycopy(times, 0, this.cookingTime, 0, Math.min(times.length, 6));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", this.items.serializeNBT());
        tag.putIntArray("CookingTimes", this.cookingProgress);
        tag.putIntArray("CookingTotalTimes", this.cookingTime);
    }

    public void m_6211_() {
        for (int slot = 0; slot < this.items.getSlots(); slot++) {
            this.items.setStackInSlot(slot, ItemStack.f_41583_);
        }
    }
}
