// Stand-in for Minecraft's SoundEvents (net.minecraft.sound.SoundEvents): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14891 = new class_3414("capture");
    public static final class_3414 field_15131 = new class_3414("release");
    public static final class_3414 field_17481 = new class_3414("minecraft:item.book.page_turn");

    private class_3417() {
    }
}
