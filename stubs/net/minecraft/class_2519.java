// Stand-in for Minecraft's NbtString (net.minecraft.nbt.NbtString), so the mod runs outside the game.
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    public byte getType() { return 8; }
    public class_2520 copy() { return this; }
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
