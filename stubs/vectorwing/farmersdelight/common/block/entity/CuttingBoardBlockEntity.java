// Stand-in for Farmer's Delight's CuttingBoardBlockEntity: holds one item (or a tool for carving) and cuts it with a tool, dropping the recipe's results.
package vectorwing.farmersdelight.common.block.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

public class CuttingBoardBlockEntity extends BlockEntity {
    private final ItemStackHandler inventory = new ItemStackHandler(1);
    private boolean isItemCarvingBoard;

    public CuttingBoardBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStackHandler getInventory() {
        return this.inventory;
    }

    public ItemStack getStoredItem() {
        return this.inventory.getStackInSlot(0);
    }

    public boolean isEmpty() {
        return getStoredItem().m_41619_();
    }

    public boolean isItemCarvingBoard() {
        return this.isItemCarvingBoard;
    }

    public boolean addItem(ItemStack stack) {
        if (!isEmpty() || stack.m_41619_()) {
            return false;
        }
        this.isItemCarvingBoard = false;
        this.inventory.setStackInSlot(0, stack.split(1));
        m_6596_();
        return true;
    }

    public boolean carveToolOnBoard(ItemStack tool) {
        if (!addItem(tool)) {
            return false;
        }
        this.isItemCarvingBoard = true;
        return true;
    }

    /**
     * The tool is never damaged, and the player argument is ignored. Farmer's Delight damages a
     * damageable tool on each cut and uses the player for feedback.
     */
    public boolean processStoredItemUsingTool(ItemStack toolStack, @Nullable Player player) {
        if (this.level == null || this.isItemCarvingBoard) {
            return false;
        }
        Optional<CuttingBoardRecipe> recipe = getMatchingRecipe(new RecipeWrapper(this.inventory), toolStack, player);
        recipe.ifPresent(match -> {
            match.getResults().forEach(result -> this.level.dropItem(m_58899_(), result.m_41777_()));
            getStoredItem().shrink(1);
            m_6596_();
        });
        return recipe.isPresent();
    }

    private Optional<CuttingBoardRecipe> getMatchingRecipe(RecipeWrapper recipeWrapper, ItemStack toolStack, @Nullable Player player) {
        return this.level.m_7465_().m_44056_(ModRecipeTypes.CUTTING.get(), recipeWrapper, this.level).stream()
            .filter(recipe -> recipe.getTool().test(toolStack))
            .findFirst();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.isItemCarvingBoard = tag.getInt("IsItemCarved") != 0;
        this.inventory.deserializeNBT(tag.m_128469_("Inventory"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.putInt("IsItemCarved", this.isItemCarvingBoard ? 1 : 0);
        tag.m_128365_("Inventory", this.inventory.serializeNBT());
    }
}
