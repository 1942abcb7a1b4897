// Stand-in for Minecraft's Nameable (net.minecraft.util.Nameable), so the mod runs outside the game.
package net.minecraft;

public interface class_1275 {
    class_2561 method_5476();

    default boolean method_16914() {
        return method_5797() != null;
    }

    default class_2561 method_5797() {
        return null;
    }
}
