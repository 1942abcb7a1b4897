// Stand-in for Minecraft's RegistryWrapper (net.minecraft.registry.RegistryWrapper), so the mod runs outside the game.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
