// Stand-in for Minecraft 1.20.1's Level: its side, block entities by position, a recipe manager, and the items dropped into it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    public final List<ItemStack> droppedItems = new ArrayList<>();
    public int blockUpdates;
    private final RecipeManager recipeManager;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean clientSide, RecipeManager recipeManager) {
        this.f_46443_ = clientSide;
        this.recipeManager = recipeManager;
    }

    public boolean m_5776_() {
        return this.f_46443_;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        this.blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    public RecipeManager m_7465_() {
        return this.recipeManager;
    }

    public RegistryAccess m_9598_() {
        return this.registryAccess;
    }

    /** No client watches this level, so an update is only counted. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        this.blockUpdates++;
    }

    public void dropItem(BlockPos pos, ItemStack stack) {
        // Minecraft's Level has no such method; here the stack is only kept in a list, and no item
        // entity is spawned at the position.
        this.droppedItems.add(stack);
    }
}
