// Stand-in for Minecraft's LightmapTextureManager (net.minecraft.client.render.LightmapTextureManager), so the mod runs outside the game.
package net.minecraft;

/** Packed light: block light (0-15) times 16 in the low 16 bits, sky light (0-15) times 16 in the high 16 bits. */
public final class class_765 {
    private class_765() {
    }

    public static int method_23687(int block, int sky) {
        return block << 4 | sky << 20;
    }

    public static int method_24186(int light) {
        return (light & 0xFFFF) >> 4;
    }
}
