// Stand-in for Fabric Loader's ModInitializer (net.fabricmc.api.ModInitializer), so the mod runs outside the game.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
