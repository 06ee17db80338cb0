// Stand-in for Minecraft 1.20.1's BlockEntity: knows its level, position and block state, and saves to NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    public boolean changed;
    protected Level level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Level m_58904_() {
        return this.level;
    }

    public BlockPos m_58899_() {
        return this.pos;
    }

    public BlockState m_58900_() {
        return this.state;
    }

    public void m_6596_() {
        // Only sets a flag; Minecraft's setChanged also marks the chunk unsaved and updates
        // comparators nearby.
        this.changed = true;
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
