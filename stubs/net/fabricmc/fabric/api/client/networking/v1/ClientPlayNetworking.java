// Stand-in for Fabric's ClientPlayNetworking (net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking), so the mod runs outside the game.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    /**
     * The handler runs when the server sends this payload. The id must have an S2C codec; false (and nothing changes)
     * when the id already has a receiver.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().ids().contains(id.id())) {
            throw new IllegalArgumentException("Cannot register a receiver for " + id + ": no S2C payload type is registered for it");
        }
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Encodes the payload through its C2S codec, decodes it and runs the server's receiver for the client's player. */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_746 self = client.field_1724;
        MinecraftServer server = client.server;
        if (self == null || server == null) {
            throw new IllegalStateException("No client player or server to send the payload to");
        }
        class_3222 player = server.getPlayers().stream()
                .filter(candidate -> candidate.method_5667().equals(self.method_5667()))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("The server has no player " + self.method_5667()));
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
        ServerPlayNetworking.receive(server, player, received);
    }

    /** Runs the receiver registered for a payload the server sent to the player with this UUID (dropped unless it is the client's player). */
    @SuppressWarnings("unchecked")
    public static void receive(UUID playerUuid, class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !client.field_1724.method_5667().equals(playerUuid)) {
            return;
        }
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, new Context(client, client.field_1724, new PacketSender() { }));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player, PacketSender responseSender) {
    }
}
