// Stand-in for Minecraft's SoundCategory (net.minecraft.sound.SoundCategory), so the mod runs outside the game.
package net.minecraft;

public enum class_3419 {
    field_15248
}
