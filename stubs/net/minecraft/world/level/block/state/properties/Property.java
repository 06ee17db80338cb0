// Stand-in for Minecraft 1.20.1's block state Property: a named value a block state may carry.
package net.minecraft.world.level.block.state.properties;

public record Property<T extends Comparable<T>>(String name) {
}
