// Stand-in for Minecraft's SimpleParticleType (net.minecraft.particle.SimpleParticleType), so the mod runs outside the game.
package net.minecraft;

public record class_2400(String id) implements class_2394 {
}
