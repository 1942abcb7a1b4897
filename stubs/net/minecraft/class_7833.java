// Stand-in for Minecraft's RotationAxis (net.minecraft.util.math.RotationAxis), so the mod runs outside the game.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40716 = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));

    Quaternionf rotationDegrees(float degrees);
}
