// Stand-in for Farmer's Delight's SkilletBlockEntity: one stored stack, cooked one item at a time in the skillet's time; cooked food drops into the level.
package vectorwing.farmersdelight.common.block.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import vectorwing.farmersdelight.common.block.SkilletBlock;

public class SkilletBlockEntity extends BlockEntity {
    private final ItemStackHandler inventory = new ItemStackHandler(1);
    private int cookingTime;
    private int cookingTimeTotal;
    /**
     * Only loading from NBT sets this, so a new skillet stays at 0 and cooks in half the campfire
     * time. Farmer's Delight takes this level from the skillet item's Fire Aspect enchantment.
     */
    private int fireAspectLevel;

    public SkilletBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getStoredStack() {
        return this.inventory.getStackInSlot(0);
    }

    /** Returns what could not be added. */
    public ItemStack addItemToCook(ItemStack addedStack, @Nullable Player player) {
        Optional<CampfireCookingRecipe> recipe = getMatchingRecipe(new SimpleContainer(addedStack));
        // The whole added stack is merged with no stack-size cap and reported as fully taken, and
        // the player is ignored. Farmer's Delight inserts up to the slot limit and returns the
        // rest.
        if (recipe.isEmpty() || !(getStoredStack().m_41619_() || ItemStack.m_150942_(getStoredStack(), addedStack))) {
            return addedStack;
        }
        this.cookingTimeTotal = SkilletBlock.getSkilletCookingTime(recipe.get().m_43753_(), this.fireAspectLevel);
        if (getStoredStack().m_41619_()) {
            this.cookingTime = 0;
            this.inventory.setStackInSlot(0, addedStack.m_41777_());
        } else {
            getStoredStack().grow(addedStack.getCount());
        }
        m_6596_();
        return ItemStack.f_41583_;
    }

    private Optional<CampfireCookingRecipe> getMatchingRecipe(Container input) {
        if (this.level == null) {
            return Optional.empty();
        }
        return this.level.m_7465_().m_44015_(RecipeType.f_44111_, input, this.level);
    }

    public void cookAndOutputItems(ItemStack cookingStack, Level level) {
        if (cookingStack.m_41619_() || ++this.cookingTime < this.cookingTimeTotal) {
            return;
        }
        Container input = new SimpleContainer(cookingStack);
        Optional<CampfireCookingRecipe> recipe = getMatchingRecipe(input);
        if (recipe.isPresent()) {
            level.dropItem(m_58899_(), recipe.get().m_5874_(input, level.m_9598_()));
            cookingStack.shrink(1);
            this.cookingTime = 0;
            m_6596_();
        }
    }

    public ItemStack removeItem() {
        ItemStack removed = getStoredStack();
        this.inventory.setStackInSlot(0, ItemStack.f_41583_);
        this.cookingTime = 0;
        m_6596_();
        return removed;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.inventory.deserializeNBT(tag.m_128469_("Inventory"));
        this.cookingTime = tag.getInt("CookTime");
        this.cookingTimeTotal = tag.getInt("CookTimeTotal");
        this.fireAspectLevel = tag.getInt("FireAspect");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", this.inventory.serializeNBT());
        tag.putInt("CookTime", this.cookingTime);
        tag.putInt("CookTimeTotal", this.cookingTimeTotal);
        tag.putInt("FireAspect", this.fireAspectLevel);
    }

    public void m_6211_() {
        this.inventory.setStackInSlot(0, ItemStack.f_41583_);
    }
}
