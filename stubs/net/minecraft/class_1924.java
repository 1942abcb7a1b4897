// Stand-in for Minecraft's EntityView (net.minecraft.world.EntityView), so the mod runs outside the game.
package net.minecraft;

import java.util.List;

public interface class_1924 {
    List<? extends class_1657> method_18456();
}
