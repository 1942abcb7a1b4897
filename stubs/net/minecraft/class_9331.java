// Stand-in for Minecraft's ComponentType (net.minecraft.component.ComponentType), so the mod runs outside the game.
package net.minecraft;

public interface class_9331<T> {
    String id();
}
