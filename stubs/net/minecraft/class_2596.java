// Stand-in for Minecraft's Packet (net.minecraft.network.packet.Packet), so the mod runs outside the game.
package net.minecraft;

public interface class_2596<T> {
    /** Runs the packet on the client side. */
    void apply(T listener);
}
