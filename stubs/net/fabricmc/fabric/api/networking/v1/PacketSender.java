// Stand-in for Fabric's PacketSender (net.fabricmc.fabric.api.networking.v1.PacketSender), so the mod runs outside the game.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
