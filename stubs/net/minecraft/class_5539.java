// Stand-in for Minecraft's HeightLimitView (net.minecraft.world.HeightLimitView), so the mod runs outside the game.
package net.minecraft;

public interface class_5539 {
    /**
     * Fixed heights in this stub; in the game each world gives its own.
     */
    default int method_31607() {
        return -64;
    }

    default int method_31600() {
        return 320;
    }
}
