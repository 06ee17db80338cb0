// Stand-in for Farmer's Delight's AbstractStoveBlock: its FACING property, the same horizontal facing a campfire has.
package vectorwing.farmersdelight.common.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class AbstractStoveBlock {
    public static final Property<Direction> FACING = CampfireBlock.f_51230_;
}
