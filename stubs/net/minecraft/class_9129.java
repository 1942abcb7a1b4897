// Stand-in for Minecraft's RegistryByteBuf (net.minecraft.network.RegistryByteBuf), so the mod runs outside the game.
package net.minecraft;

public class class_9129 extends class_2540 {
}
