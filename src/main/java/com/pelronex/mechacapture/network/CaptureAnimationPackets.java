/*
 * Builds a capture or release animation message and broadcasts it to nearby players. sendCapture
 * and sendRelease each copy the living entity's saved data into a compound and strip some keys
 * from it, then pass that compound with a start point, yaw and target point to broadcast.
 * broadcast packs these into one AnimationPayload whose kind byte is the Kind ordinal, and sends
 * it to each player in the world who passes the distance check. On the receiving side, read turns
 * a payload back into CaptureAnimationData by indexing Kind with that byte. The server receiver
 * discards anything that clients send.
 */
package com.pelronex.mechacapture.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class CaptureAnimationPackets {
    private CaptureAnimationPackets() {}

    public static void registerPayloads() {
        PayloadTypeRegistry.playS2C().register(AnimationPayload.ID, AnimationPayload.CODEC);
        // Also registered client-to-server, which is the direction registerServer listens on.
        PayloadTypeRegistry.playC2S().register(AnimationPayload.ID, AnimationPayload.CODEC);
    }

    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(AnimationPayload.ID, (payload, context) -> {
            // Incoming animation payloads are ignored on the server.
        });
    }

    public static void sendCapture(class_3218 world, class_1309 entity, class_1657 captor) {
        // The target is the vector from method_33571 plus the method_5828(1.0F) vector scaled by
        // 0.55.
        class_243 target = captor.method_33571().method_1019(captor.method_5828(1.0F).method_1021(0.55));
        class_2487 entityData = new class_2487();
        entity.method_5647(entityData);
        // Stores the registry identifier of the entity's type under the id key, as a string.
        entityData.method_10582("id", class_7923.field_41177.method_10221(entity.method_5864()).toString());
        // UUID, Pos, Motion, Passengers and Leash are removed, so the compound carries none of
        // them. Position reaches the client only through the payload's x, y, z and target fields.
        entityData.method_10551("UUID");
        entityData.method_10551("Pos");
        entityData.method_10551("Motion");
        entityData.method_10551("Passengers");
        entityData.method_10551("Leash");
        // The start point and yaw come from the entity, and the target is the point computed
        // above.
        broadcast(world, entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), target, Kind.CAPTURE, entityData);
    }

    public static void sendRelease(class_3218 world, class_1309 entity) {
        class_2487 entityData = new class_2487();
        entity.method_5647(entityData);
        entityData.method_10582("id", class_7923.field_41177.method_10221(entity.method_5864()).toString());
        entityData.method_10551("UUID");
        entityData.method_10551("Pos");
        entityData.method_10551("Motion");
        entityData.method_10551("Passengers");
        entityData.method_10551("Leash");
        class_243 pos = entity.method_19538();
        // For a release the target is the entity's own position, so the start point and the target
        // coincide.
        broadcast(world, pos.field_1352, pos.field_1351, pos.field_1350, entity.method_36454(), pos, Kind.RELEASE, entityData);
    }

    private static void broadcast(class_3218 world, double x, double y, double z, float yaw,
                                  class_243 target, Kind kind, class_2487 entityData) {
        // kind travels as its ordinal in a byte, and read indexes Kind.values() with it.
        // Reordering or inserting Kind constants therefore changes what existing bytes mean on the
        // other side.
        AnimationPayload payload = new AnimationPayload((byte) kind.ordinal(), entityData, x, y, z, yaw,
            target.field_1352, target.field_1351, target.field_1350);
        for (class_3222 player : world.method_18456()) {
            // The result is compared with 64.0 squared, which is 4096, so this is a
            // squared-distance test against the start point. The target point plays no part in who
            // receives the message.
            if (player.method_5649(x, y, z) <= 64.0 * 64.0) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    public enum Kind {
        CAPTURE,
        RELEASE
    }

    public record CaptureAnimationData(Kind kind, class_2487 entityData, double x, double y, double z, float yaw,
                                       double targetX, double targetY, double targetZ) {}

    public static CaptureAnimationData read(AnimationPayload payload) {
        // The byte is the value broadcast wrote: 0 is CAPTURE and 1 is RELEASE.
        Kind kind = Kind.values()[payload.kind()];
        return new CaptureAnimationData(
            kind,
            payload.entityData(),
            payload.x(),
            payload.y(),
            payload.z(),
            payload.yaw(),
            payload.targetX(),
            payload.targetY(),
            payload.targetZ()
        );
    }

    public record AnimationPayload(byte kind, class_2487 entityData, double x, double y, double z, float yaw,
                                   double targetX, double targetY, double targetZ) implements class_8710 {
        public static final class_8710.class_9154<AnimationPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("come-here", "capture_animation"));

        public static final class_9139<class_9129, AnimationPayload> CODEC = class_9139.method_56437(
            (buf, p) -> {
                // The field order must match the decoder below exactly: the kind byte, the
                // compound, three doubles for the start, the yaw as a float, then three doubles
                // for the target.
                class_9135.field_48548.encode(buf, p.kind());
                class_9135.field_48556.encode(buf, p.entityData());
                buf.method_52940(p.x());
                buf.method_52940(p.y());
                buf.method_52940(p.z());
                buf.method_52941(p.yaw());
                buf.method_52940(p.targetX());
                buf.method_52940(p.targetY());
                buf.method_52940(p.targetZ());
            },
            buf -> new AnimationPayload(
                class_9135.field_48548.decode(buf),
                class_9135.field_48556.decode(buf),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble()
            )
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
