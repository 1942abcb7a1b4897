// Stand-in for Minecraft's Direction (net.minecraft.util.math.Direction), so the mod runs outside the game.
package net.minecraft;

public enum class_2350 {
    DOWN(0, -1, 0),
    field_11036(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    final int dx;
    final int dy;
    final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** The face of a block crossed when moving by (dx, dy, dz) into it. */
    static class_2350 facing(int dx, int dy, int dz) {
        for (class_2350 d : values()) {
            if (d.dx == -dx && d.dy == -dy && d.dz == -dz) {
                return d;
            }
        }
        return field_11036;
    }
}
