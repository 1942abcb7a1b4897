/*
 * Defines the mod's network channel and its four packets: client-to-server station actions and
 * charging purchases, and server-to-client station contents and capture or release animations.
 * register must run before any send; it gives each packet an id in call order. The send helpers
 * build a packet and choose who receives it. Each handle method runs on the receiving side's main
 * thread. The server handlers check the sender, the block entity at the position and the station's
 * stillValid before changing state, then push the new state back out to clients.
 */
package com.pelronex.mechacapture.network;

import com.pelronex.mechacapture.block.entity.CaptureStationBlockEntity;
import com.pelronex.mechacapture.block.entity.ChargingStationBlockEntity;
import com.pelronex.mechacapture.client.effect.CaptureEffectManager;
import com.pelronex.mechacapture.client.screen.CaptureStationScreen;
import com.pelronex.mechacapture.screen.CaptureStationMenu;
import com.pelronex.mechacapture.screen.ChargingStationMenu;
import com.pelronex.mechacapture.util.MobCaptureHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class ModNetworking {
    /**
     * Both sides must report protocol version 1 for the channel to be accepted.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder.named(ResourceLocation.fromNamespaceAndPath("come_here", "main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    /**
     * Next packet id; register increments it once per packet, so the four packets get ids 0 to 3.
     */
    private static int id;

    private ModNetworking() {}

    /**
     * Ids follow the order of these calls, so client and server must register the packets in this
     * same order.
     */
    public static void register() {
        CHANNEL.messageBuilder(CaptureStationActionPacket.class, id++)
                .encoder(CaptureStationActionPacket::encode)
                .decoder(CaptureStationActionPacket::decode)
                .consumerMainThread(CaptureStationActionPacket::handle)
                .add();

        CHANNEL.messageBuilder(CaptureStationSyncPacket.class, id++)
                .encoder(CaptureStationSyncPacket::encode)
                .decoder(CaptureStationSyncPacket::decode)
                .consumerMainThread(CaptureStationSyncPacket::handle)
                .add();

        CHANNEL.messageBuilder(ChargingPurchasePacket.class, id++)
                .encoder(ChargingPurchasePacket::encode)
                .decoder(ChargingPurchasePacket::decode)
                .consumerMainThread(ChargingPurchasePacket::handle)
                .add();

        CHANNEL.messageBuilder(CaptureAnimationPacket.class, id++)
                .encoder(CaptureAnimationPacket::encode)
                .decoder(CaptureAnimationPacket::decode)
                .consumerMainThread(CaptureAnimationPacket::handle)
                .add();

        // Finalizes the channel after all four message types are added.
        CHANNEL.build();
    }

    /**
     * The enum ordinal is the byte sent on the wire (STORE 0, UNSTORE 1, DELETE 2), so reordering
     * these constants changes what existing clients ask for.
     */
    public enum StationAction {
        STORE,
        UNSTORE,
        DELETE
    }

    public static void sendStationAction(StationAction action, BlockPos pos, int index) {
        CHANNEL.send(new CaptureStationActionPacket(pos, (byte) action.ordinal(), index), PacketDistributor.SERVER.noArg());
    }

    /**
     * The amount is sent as is; whether it is acceptable is left to purchaseCharges on the server.
     */
    public static void sendPurchase(BlockPos pos, int amount) {
        CHANNEL.send(new ChargingPurchasePacket(pos, amount), PacketDistributor.SERVER.noArg());
    }

    /**
     * Sends the station's full stored list, each mob written as NBT, to one player only.
     */
    public static void sendCaptureStationSync(ServerPlayer player, CaptureStationBlockEntity station) {
        List<CompoundTag> mobs = new ArrayList<>();
        for (MobCaptureHelper.CapturedMobData mob : station.getStoredMobs()) {
            mobs.add(MobCaptureHelper.writeCapturedMobData(mob));
        }
        CHANNEL.send(new CaptureStationSyncPacket(station.getBlockPos(), mobs), PacketDistributor.PLAYER.with(player));
    }

    public static void sendCaptureAnimation(ServerLevel level, LivingEntity entity, Player user) {
        // The capture effect flies toward a point 0.55 blocks in front of the user's eyes along
        // their look direction.
        Vec3 target = user.getEyePosition().add(user.getLookAngle().scale(0.55D));
        CaptureAnimationPacket packet = new CaptureAnimationPacket(
                (byte) 0,
                writeAnimationEntityData(entity),
                entity.getX(), entity.getY(), entity.getZ(),
                entity.getYRot(),
                target.x, target.y, target.z
        );
        // Reaches every player tracking the entity, and the entity itself when it is a player.
        CHANNEL.send(packet, PacketDistributor.TRACKING_ENTITY_AND_SELF.with(entity));
    }

    /**
     * Kind 1 marks a release. The target equals the entity's own position, so the effect does not
     * travel.
     */
    public static void sendReleaseAnimation(ServerLevel level, LivingEntity entity) {
        CaptureAnimationPacket packet = new CaptureAnimationPacket(
                (byte) 1,
                writeAnimationEntityData(entity),
                entity.getX(), entity.getY(), entity.getZ(),
                entity.getYRot(),
                entity.getX(), entity.getY(), entity.getZ()
        );
        CHANNEL.send(packet, PacketDistributor.TRACKING_ENTITY_AND_SELF.with(entity));
    }

    private static CompoundTag writeAnimationEntityData(LivingEntity entity) {
        CompoundTag data = new CompoundTag();
        // saveWithoutId leaves out the entity type, so it is written back as the registry key
        // string under "id".
        entity.saveWithoutId(data);
        data.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
        // The UUID, position, motion, passengers and leash are removed. A copy built from this tag
        // then gets no real entity's UUID or links, and the position travels in the packet's x, y
        // and z fields.
        data.remove("UUID");
        data.remove("Pos");
        data.remove("Motion");
        data.remove("Passengers");
        data.remove("Leash");
        return data;
    }

    public record CaptureStationActionPacket(BlockPos pos, byte action, int index) {
        public static void encode(CaptureStationActionPacket pkt, FriendlyByteBuf buf) {
            buf.writeBlockPos(pkt.pos);
            buf.writeByte(pkt.action);
            buf.writeVarInt(pkt.index);
        }

        public static CaptureStationActionPacket decode(FriendlyByteBuf buf) {
            return new CaptureStationActionPacket(buf.readBlockPos(), buf.readByte(), buf.readVarInt());
        }

        /**
         * Any failed check ends the handler silently, with no reply to the client.
         */
        public static void handle(CaptureStationActionPacket pkt, CustomPayloadEvent.Context context) {
            ServerPlayer player = context.getSender();
            // A null sender means the packet did not come from a connected player, so nothing is
            // done.
            if (player == null) {
                return;
            }

            if (!(player.level().getBlockEntity(pkt.pos) instanceof CaptureStationBlockEntity station)) {
                return;
            }

            if (!station.stillValid(player)) {
                return;
            }

            StationAction[] actions = StationAction.values();
            // The action byte comes from the client, so it is checked against the enum range
            // before it is used as an index.
            if (pkt.action < 0 || pkt.action >= actions.length) {
                return;
            }

            StationAction action = actions[pkt.action];
            // Each station method reports whether it changed anything. The index is passed through
            // unchecked here.
            boolean changed = switch (action) {
                case STORE -> station.storeFromDevice(pkt.index);
                case UNSTORE -> station.unstoreToDevice(pkt.index);
                case DELETE -> station.deleteStoredMob(pkt.index);
            };

            if (!changed) {
                return;
            }

            // Only after a change: nearby tracking players get the block entity update, the acting
            // player gets the full stored list, and an open station menu refreshes.
            station.syncToTrackingPlayers();
            sendCaptureStationSync(player, station);

            if (player.containerMenu instanceof CaptureStationMenu menu) {
                menu.syncState();
            }
        }
    }

    public record CaptureStationSyncPacket(BlockPos pos, List<CompoundTag> mobs) {
        public static void encode(CaptureStationSyncPacket pkt, FriendlyByteBuf buf) {
            buf.writeBlockPos(pkt.pos);
            buf.writeVarInt(pkt.mobs.size());
            for (CompoundTag tag : pkt.mobs) {
                buf.writeNbt(tag);
            }
        }

        public static CaptureStationSyncPacket decode(FriendlyByteBuf buf) {
            BlockPos pos = buf.readBlockPos();
            // The stored count is read first. A null tag in the stream is skipped, so the list can
            // end up shorter than size.
            int size = buf.readVarInt();
            List<CompoundTag> mobs = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                CompoundTag tag = buf.readNbt();
                if (tag != null) {
                    mobs.add(tag);
                }
            }
            return new CaptureStationSyncPacket(pos, mobs);
        }

        /**
         * Forwards to a client-only method, so client classes such as Minecraft stay out of code
         * the server loads.
         */
        public static void handle(CaptureStationSyncPacket pkt, CustomPayloadEvent.Context context) {
            handleClient(pkt);
        }

        @OnlyIn(Dist.CLIENT)
        private static void handleClient(CaptureStationSyncPacket pkt) {
            Minecraft mc = Minecraft.getInstance();
            List<MobCaptureHelper.CapturedMobData> stored = new ArrayList<>();
            for (CompoundTag compound : pkt.mobs) {
                stored.add(MobCaptureHelper.readCapturedMobData(compound));
            }
            // The list is applied only if the client has that station loaded. The open screen is
            // still told to refresh either way.
            if (mc.level != null && mc.level.getBlockEntity(pkt.pos) instanceof CaptureStationBlockEntity station) {
                station.replaceStoredMobs(stored);
            }
            if (mc.screen instanceof CaptureStationScreen screen) {
                screen.onStationDataSynced();
            }
        }
    }

    public record ChargingPurchasePacket(BlockPos pos, int amount) {
        public static void encode(ChargingPurchasePacket pkt, FriendlyByteBuf buf) {
            buf.writeBlockPos(pkt.pos);
            buf.writeVarInt(pkt.amount);
        }

        public static ChargingPurchasePacket decode(FriendlyByteBuf buf) {
            return new ChargingPurchasePacket(buf.readBlockPos(), buf.readVarInt());
        }

        /**
         * Same gatekeeping as the station action. The purchase result decides whether anything is
         * synced back.
         */
        public static void handle(ChargingPurchasePacket pkt, CustomPayloadEvent.Context context) {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            if (!(player.level().getBlockEntity(pkt.pos) instanceof ChargingStationBlockEntity station)) {
                return;
            }

            if (!station.stillValid(player)) {
                return;
            }

            if (!station.purchaseCharges(player, pkt.amount)) {
                return;
            }

            station.syncToTrackingPlayers();
            // Only the acting player's open charging menu is refreshed. Other viewers rely on
            // syncToTrackingPlayers.
            if (player.containerMenu instanceof ChargingStationMenu menu) {
                menu.syncState();
            }
        }
    }

    /**
     * kind is 0 for a capture and 1 for a release. The target coordinates are where the effect
     * moves to.
     */
    public record CaptureAnimationPacket(
            byte kind,
            CompoundTag entityData,
            double x, double y, double z,
            float yaw,
            double targetX, double targetY, double targetZ
    ) {
        /**
         * decode must read the fields in exactly this order and with these types.
         */
        public static void encode(CaptureAnimationPacket pkt, FriendlyByteBuf buf) {
            buf.writeByte(pkt.kind);
            buf.writeNbt(pkt.entityData);
            buf.writeDouble(pkt.x);
            buf.writeDouble(pkt.y);
            buf.writeDouble(pkt.z);
            buf.writeFloat(pkt.yaw);
            buf.writeDouble(pkt.targetX);
            buf.writeDouble(pkt.targetY);
            buf.writeDouble(pkt.targetZ);
        }

        public static CaptureAnimationPacket decode(FriendlyByteBuf buf) {
            return new CaptureAnimationPacket(
                    buf.readByte(),
                    buf.readNbt(),
                    buf.readDouble(), buf.readDouble(), buf.readDouble(),
                    buf.readFloat(),
                    buf.readDouble(), buf.readDouble(), buf.readDouble()
            );
        }

        /**
         * Hands the packet to CaptureEffectManager on the client, which plays it as a visual
         * effect.
         */
        public static void handle(CaptureAnimationPacket pkt, CustomPayloadEvent.Context context) {
            handleClient(pkt);
        }

        @OnlyIn(Dist.CLIENT)
        private static void handleClient(CaptureAnimationPacket pkt) {
            CaptureEffectManager.addEffect(pkt);
        }
    }
}
