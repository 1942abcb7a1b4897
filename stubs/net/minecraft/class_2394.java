// Stand-in for Minecraft's ParticleEffect (net.minecraft.particle.ParticleEffect), so the mod runs outside the game.
package net.minecraft;

public interface class_2394 {
}
