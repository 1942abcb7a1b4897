// Stand-in for Minecraft's NbtFloat (net.minecraft.nbt.NbtFloat), so the mod runs outside the game.
package net.minecraft;

public record class_2494(float value) implements class_2520 {
    public byte getType() { return 5; }
    public class_2520 copy() { return this; }
    public String toString() { return value + "f"; }
}
