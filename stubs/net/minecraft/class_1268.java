// Stand-in for Minecraft's Hand (net.minecraft.util.Hand), so the mod runs outside the game.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND,
    OFF_HAND
}
