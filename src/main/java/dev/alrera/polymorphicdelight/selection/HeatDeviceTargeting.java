/*
 * Maps a click on the top face of a campfire or stove to the occupied item slot nearest the click
 * point. Each method rebuilds the item center of every occupied slot in block-local X/Z, turned by
 * the block's facing. It keeps the closest center that lies within a squared radius. A click on
 * any other face, or one outside every radius, gives -1.
 */
package dev.alrera.polymorphicdelight.selection;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.items.ItemStackHandler;

import vectorwing.farmersdelight.common.block.AbstractStoveBlock;
import vectorwing.farmersdelight.common.block.entity.AbstractStoveBlockEntity;

public final class HeatDeviceTargeting {

    /**
     * Squared radii in block units, roughly 0.235 and 0.187 blocks as plain distances, so stove
     * items need a closer click.
     */
    private static final double CAMPFIRE_RADIUS_SQUARED = 0.055D;
    private static final double STOVE_RADIUS_SQUARED = 0.035D;

    private HeatDeviceTargeting() {
    }

    public static int findCampfireSlot(CampfireBlockEntity campfire, BlockHitResult hit) {
        if (hit.m_82434_() != Direction.UP) {
            return -1;
        }

        BlockState state = campfire.m_58900_();
        Direction facing = state.m_61138_(CampfireBlock.f_51230_)
                ? state.m_61143_(CampfireBlock.f_51230_)
                : Direction.NORTH;
        // Hit position relative to the block's corner coordinates, so a point on the top face runs
        // from 0 to 1 on each axis.
        double localX = hit.m_82450_().f_82479_ - campfire.m_58899_().m_123341_();
        double localZ = hit.m_82450_().f_82481_ - campfire.m_58899_().m_123343_();

        int closestSlot = -1;
        double closestDistance = Double.MAX_VALUE;

        for (int i = 0; i < campfire.m_59065_().size(); ++i) {
            ItemStack stack = campfire.m_59065_().get(i);
            if (stack.m_41619_()) {
                continue;
            }

            // The slot index is offset by the facing's index modulo 4, so the slot layout turns
            // with the block.
            Direction direction = Direction.m_122407_(Math.floorMod(i + facing.m_122416_(), 4));
            // Each center steps 0.3125 against the slot's direction and 0.3125 along the m_122427_
            // neighbor; for example, a 0 component along the direction and 1 along the neighbor
            // gives 0.5 + 0.3125 = 0.8125.
            double centerX = 0.5D - direction.m_122429_() * 0.3125D + direction.m_122427_().m_122429_() * 0.3125D;
            double centerZ = 0.5D - direction.m_122431_() * 0.3125D + direction.m_122427_().m_122431_() * 0.3125D;
            double distance = squaredDistance(localX, localZ, centerX, centerZ);
            // Strict less-than keeps the lower slot index when two centers are equally close.
            if (distance <= CAMPFIRE_RADIUS_SQUARED && distance < closestDistance) {
                closestDistance = distance;
                closestSlot = i;
            }
        }

        return closestSlot;
    }

    public static int findStoveSlot(AbstractStoveBlockEntity stove, BlockHitResult hit) {
        if (hit.m_82434_() != Direction.UP) {
            return -1;
        }

        BlockState state = stove.m_58900_();
        Direction facing = state.m_61138_(AbstractStoveBlock.FACING) ? state.m_61143_(AbstractStoveBlock.FACING) : Direction.NORTH;
        double localX = hit.m_82450_().f_82479_ - stove.m_58899_().m_123341_();
        double localZ = hit.m_82450_().f_82481_ - stove.m_58899_().m_123343_();

        ItemStackHandler handler = stove.getItems();
        int closestSlot = -1;
        double closestDistance = Double.MAX_VALUE;

        for (int i = 0; i < handler.getSlots(); ++i) {
            ItemStack stack = handler.getStackInSlot(i);
            if (stack.m_41619_()) {
                continue;
            }

            Vec2 offset = stove.getStoveItemOffset(i);
            // For facings with an odd index, the offset's two components are swapped before use.
            if (facing.m_122416_() % 2 != 0) {
                offset = new Vec2(offset.f_82471_, offset.f_82470_);
            }

            // Unlike the campfire, X uses only the offset's first component and Z only its second,
            // each applied against the facing and along its m_122427_ neighbor.
            double centerX = 0.5D - facing.m_122429_() * offset.f_82470_ + facing.m_122427_().m_122429_() * offset.f_82470_;
            double centerZ = 0.5D - facing.m_122431_() * offset.f_82471_ + facing.m_122427_().m_122431_() * offset.f_82471_;
            double distance = squaredDistance(localX, localZ, centerX, centerZ);
            if (distance <= STOVE_RADIUS_SQUARED && distance < closestDistance) {
                closestDistance = distance;
                closestSlot = i;
            }
        }

        return closestSlot;
    }

    private static double squaredDistance(double firstX, double firstZ, double secondX, double secondZ) {
        double deltaX = firstX - secondX;
        double deltaZ = firstZ - secondZ;
        return deltaX * deltaX + deltaZ * deltaZ;
    }
}
