// Stand-in for Minecraft's PlayerAssociatedNetworkHandler (net.minecraft.server.network.PlayerAssociatedNetworkHandler), so the mod runs outside the game.
package net.minecraft;

public interface class_5629 {
    void method_14364(class_2596<?> packet);
}
