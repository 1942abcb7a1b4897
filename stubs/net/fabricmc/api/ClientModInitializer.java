// Stand-in for Fabric Loader's ClientModInitializer (net.fabricmc.api.ClientModInitializer), so the mod runs outside the game.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
