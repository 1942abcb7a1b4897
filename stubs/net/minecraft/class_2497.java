// Stand-in for Minecraft's NbtInt (net.minecraft.nbt.NbtInt), so the mod runs outside the game.
package net.minecraft;

public record class_2497(int value) implements class_2520 {
    public byte getType() { return 3; }
    public class_2520 copy() { return this; }
    public String toString() { return Integer.toString(value); }
}
