// Stand-in for Minecraft 1.20.1's CampfireBlock: its FACING property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class CampfireBlock {
    public static final Property<Direction> f_51230_ = new Property<>("facing");
}
