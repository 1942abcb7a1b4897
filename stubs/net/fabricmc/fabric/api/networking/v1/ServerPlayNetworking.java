// Stand-in for Fabric's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking), so the mod runs outside the game.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    /**
     * The handler runs when a client sends this payload. The id must have a C2S codec; false (and nothing changes)
     * when the id already has a receiver.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().ids().contains(id.id())) {
            throw new IllegalArgumentException("Cannot register a receiver for " + id + ": no C2S payload type is registered for it");
        }
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Encodes the payload through its S2C codec, decodes it and runs the client's receiver if this is the client's player. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        ClientPlayNetworking.receive(player.method_5667(), received);
    }

    /** Runs the receiver registered for the payload (one that arrived from the player's client). */
    @SuppressWarnings("unchecked")
    public static void receive(MinecraftServer server, class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, new Context(server, player, new PacketSender() { }));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player, PacketSender responseSender) {
    }
}
