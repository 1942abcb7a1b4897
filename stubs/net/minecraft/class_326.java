// Stand-in for Minecraft's ItemColorProvider (net.minecraft.client.color.item.ItemColorProvider), so the mod runs outside the game.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int getColor(class_1799 stack, int tintIndex);
}
