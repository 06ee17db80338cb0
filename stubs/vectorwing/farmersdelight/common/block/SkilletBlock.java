// Stand-in for Farmer's Delight's SkilletBlock: a skillet cooks in half a campfire's time, and each fire aspect level shortens it further.
package vectorwing.farmersdelight.common.block;

public class SkilletBlock {
    public static int getSkilletCookingTime(int originalCookingTime, int fireAspectLevel) {
        return Math.max(1, originalCookingTime / (2 + fireAspectLevel));
    }
}
