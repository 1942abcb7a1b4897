// Stand-in for Minecraft's NbtIntArray (net.minecraft.nbt.NbtIntArray), so the mod runs outside the game.
package net.minecraft;

import java.util.Arrays;

public record class_2495(int[] value) implements class_2520 {
    public byte getType() { return 11; }
    public class_2520 copy() { return new class_2495(value.clone()); }
    public boolean equals(Object o) { return o instanceof class_2495 other && Arrays.equals(value, other.value); }
    public int hashCode() { return Arrays.hashCode(value); }
    public String toString() { return "[I;" + String.join(",", Arrays.stream(value).mapToObj(Integer::toString).toList()) + "]"; }
}
