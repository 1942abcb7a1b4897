// Stand-in for Minecraft's DiffuseLighting (net.minecraft.client.render.DiffuseLighting), so the mod runs outside the game.
package net.minecraft;

/** Lighting set-up for models; nothing is lit here. */
public final class class_308 {
    private class_308() {
    }

    public static void method_34742() {
    }

    public static void method_24211() {
    }
}
