// Stand-in for Blaze3D's RenderSystem (com.mojang.blaze3d.systems.RenderSystem), so the mod runs outside the game.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0f, 1.0f, 1.0f, 1.0f};

    private RenderSystem() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    /** Blending is always on when DrawContext paints. */
    public static void enableBlend() {
    }

    /** The colour last set with setShaderColor (red, green, blue, alpha); DrawContext tints items with it. */
    public static float[] getShaderColor() {
        return SHADER_COLOR.clone();
    }
}
