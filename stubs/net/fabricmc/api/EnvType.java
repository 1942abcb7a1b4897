// Stand-in for Fabric Loader's EnvType (net.fabricmc.api.EnvType), so the mod runs outside the game.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
