// Stand-in for Minecraft's Stats (net.minecraft.stat.Stats), so the mod runs outside the game.
package net.minecraft;

public final class class_3468 {
    public static final class_3448<class_1792> field_15372 = new class_3448<>("used");

    private class_3468() {
    }
}
