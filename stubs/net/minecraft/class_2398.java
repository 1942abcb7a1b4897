// Stand-in for Minecraft's ParticleTypes (net.minecraft.particle.ParticleTypes): the particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11204 = new class_2400("particle_11204");
    public static final class_2400 field_11211 = new class_2400("particle_11211");
    public static final class_2400 field_11214 = new class_2400("particle_11214");
    public static final class_2400 field_11215 = new class_2400("particle_11215");

    private class_2398() {
    }
}
