// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): one world and its players, in the host's process.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this);

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public List<class_3222> getPlayers() {
        return overworld.method_18456();
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** One server tick: world time, the end-of-tick listeners, then the players' copies on the client. */
    public void tick() {
        overworld.tickTime();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        getPlayers().forEach(class_3222::syncToClient);
    }
}
