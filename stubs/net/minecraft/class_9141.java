// Stand-in for Minecraft's PacketDecoder (net.minecraft.network.codec.PacketDecoder), so the mod runs outside the game.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
