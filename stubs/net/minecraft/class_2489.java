// Stand-in for Minecraft's NbtDouble (net.minecraft.nbt.NbtDouble), so the mod runs outside the game.
package net.minecraft;

public record class_2489(double value) implements class_2520 {
    public byte getType() { return 6; }
    public class_2520 copy() { return this; }
    public String toString() { return value + "d"; }
}
