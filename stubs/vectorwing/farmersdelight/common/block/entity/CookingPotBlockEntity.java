// Stand-in for Farmer's Delight's CookingPotBlockEntity: six ingredient slots (0 to 5), then the meal, container and output slots; each tick cooks the matching recipe for its time into the meal slot.
package vectorwing.farmersdelight.common.block.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

public class CookingPotBlockEntity extends BlockEntity {
    public static final int MEAL_DISPLAY_SLOT = 6;

    private final ItemStackHandler inventory = new ItemStackHandler(9);
    private int cookTime;

    public CookingPotBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStackHandler getInventory() {
        return this.inventory;
    }

    /**
     * Each tick cooks whenever a recipe matches and the meal slot accepts its result. This stub
     * has no heat check, unlike Farmer's Delight, whose pot cooks only while heated from below.
     */
    public static void cookingTick(Level level, BlockPos pos, BlockState state, CookingPotBlockEntity cookingPot) {
        Optional<CookingPotRecipe> recipe = cookingPot.getMatchingRecipe(new RecipeWrapper(cookingPot.inventory));
        if (recipe.isPresent() && cookingPot.canCook(recipe.get())) {
            cookingPot.processCooking(recipe.get());
        } else {
            cookingPot.cookTime = 0;
        }
    }

    private Optional<CookingPotRecipe> getMatchingRecipe(RecipeWrapper inventoryWrapper) {
        return this.level.m_7465_().m_44015_(ModRecipeTypes.COOKING.get(), inventoryWrapper, this.level);
    }

    private boolean canCook(CookingPotRecipe recipe) {
        ItemStack meal = this.inventory.getStackInSlot(MEAL_DISPLAY_SLOT);
        // Here any amount of the same meal passes. Farmer's Delight also refuses when the stored
        // meal plus one result would go over the slot's stack limit.
        return meal.m_41619_() || ItemStack.m_150942_(meal, recipe.m_8043_(this.level.m_9598_()));
    }

    private void processCooking(CookingPotRecipe recipe) {
        if (++this.cookTime < recipe.getCookTime()) {
            return;
        }
        this.cookTime = 0;
        ItemStack meal = this.inventory.getStackInSlot(MEAL_DISPLAY_SLOT);
        if (meal.m_41619_()) {
            this.inventory.setStackInSlot(MEAL_DISPLAY_SLOT, recipe.m_5874_(new RecipeWrapper(this.inventory), this.level.m_9598_()));
        } else {
            meal.grow(recipe.m_8043_(this.level.m_9598_()).getCount());
        }
        for (int slot = 0; slot < MEAL_DISPLAY_SLOT; slot++) {
            if (!this.inventory.getStackInSlot(slot).m_41619_()) {
                this.inventory.getStackInSlot(slot).shrink(1);
            }
        }
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.inventory.deserializeNBT(tag.m_128469_("Inventory"));
        this.cookTime = tag.getInt("CookTime");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", this.inventory.serializeNBT());
        tag.putInt("CookTime", this.cookTime);
    }
}
