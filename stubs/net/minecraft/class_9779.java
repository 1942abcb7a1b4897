// Stand-in for Minecraft's RenderTickCounter (net.minecraft.client.render.RenderTickCounter), so the mod runs outside the game.
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    /** A counter whose frame is this far (0 to 1) into the current tick. */
    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
