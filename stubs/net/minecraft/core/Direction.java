// Stand-in for Minecraft 1.20.1's Direction: the six faces, with the horizontal ones' 2D values and steps.
package net.minecraft.core;

public enum Direction {
    DOWN(-1, 0, 0),
    UP(-1, 0, 0),
    NORTH(2, 0, -1),
    SOUTH(0, 0, 1),
    WEST(1, -1, 0),
    EAST(3, 1, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data2d;
    /**
     * Only x and z steps are kept, so DOWN and UP have no y step here, while Minecraft's give -1
     * and 1.
     */
    private final int stepX;
    private final int stepZ;

    Direction(int data2d, int stepX, int stepZ) {
        this.data2d = data2d;
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public static Direction m_122407_(int value) {
        return BY_2D[Math.abs(value % 4)];
    }

    public int m_122416_() {
        return this.data2d;
    }

    public Direction m_122427_() {
        if (this.data2d < 0) {
            throw new IllegalStateException("Unable to get clockwise facing of " + this);
        }
        return m_122407_(this.data2d + 1);
    }

    public int m_122429_() {
        return this.stepX;
    }

    public int m_122431_() {
        return this.stepZ;
    }
}
