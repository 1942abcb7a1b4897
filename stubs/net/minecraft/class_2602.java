// Stand-in for Minecraft's ClientPlayPacketListener (net.minecraft.network.listener.ClientPlayPacketListener), so the mod runs outside the game.
package net.minecraft;

public interface class_2602 {
    class_638 getWorld();
}
