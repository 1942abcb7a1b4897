// Stand-in for Minecraft's NbtByte (net.minecraft.nbt.NbtByte), so the mod runs outside the game.
package net.minecraft;

public record class_2481(byte value) implements class_2520 {
    public byte getType() { return 1; }
    public class_2520 copy() { return this; }
    public String toString() { return value + "b"; }
}
