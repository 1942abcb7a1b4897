// Stand-in for Minecraft's ServerWorld (net.minecraft.server.world.ServerWorld): the server's world, mirrored to the client's.
package net.minecraft;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private class_638 clientWorld;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void setClientWorld(class_638 clientWorld) {
        this.clientWorld = clientWorld;
    }

    @Override
    public List<class_3222> method_18456() {
        return getEntities().stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : getEntities()) {
            if (entity.method_5667().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** The block state reaches the client's world, then the new block entity's update packet. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!super.method_8652(pos, state, flags)) {
            return false;
        }
        if (clientWorld != null) {
            // Copied straight into the client world; the game sends block changes by packet.
            clientWorld.method_8652(pos, state, flags);
        }
        method_8413(pos, state, state, flags);
        return true;
    }

    /** Sends the block entity's update packet to the client, as a block update does in the game. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 blockEntity = method_8321(pos);
        class_2596<class_2602> packet = blockEntity == null ? null : blockEntity.method_38235();
        if (packet != null && clientWorld != null) {
            packet.apply(() -> clientWorld);
        }
    }
}
