// Stand-in for Minecraft's Stat (net.minecraft.stat.Stat), so the mod runs outside the game.
package net.minecraft;

public record class_3445<T>(class_3448<T> type, T value) {
}
