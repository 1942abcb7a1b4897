// Stand-in for Minecraft's SoundEvent (net.minecraft.sound.SoundEvent), so the mod runs outside the game.
package net.minecraft;

public record class_3414(String id) {
}
