// Stand-in for Minecraft's NbtElement (net.minecraft.nbt.NbtElement), so the mod runs outside the game.
package net.minecraft;

public interface class_2520 {
    /** The game's type id: 1 byte, 3 int, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte getType();

    class_2520 copy();
}
