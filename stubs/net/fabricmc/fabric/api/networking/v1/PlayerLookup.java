// Stand-in for Fabric's PlayerLookup (net.fabricmc.fabric.api.networking.v1.PlayerLookup), so the mod runs outside the game.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    /** The players of the block entity's server world (the host's world is small, so every player tracks it); none on a client. */
    public static Collection<class_3222> tracking(class_2586 blockEntity) {
        if (blockEntity.method_10997() instanceof class_3218 world) {
            return new ArrayList<>(world.method_18456());
        }
        return List.of();
    }
}
