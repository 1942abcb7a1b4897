// Stand-in for Minecraft's MapColor (net.minecraft.block.MapColor), so the mod runs outside the game.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16005 = new class_3620();
    public static final class_3620 field_16023 = new class_3620();

    private class_3620() {
    }
}
