// Stand-in for Minecraft's EntityLike (net.minecraft.world.entity.EntityLike), so the mod runs outside the game.
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    UUID method_5667();
}
