/*
 * Carries capture-station edits from the client screen to the server, and carries the resulting
 * stored-mob list back. The client calls send with an Action and a slot index. The server receiver
 * checks the action byte, and then, on the server thread, handleAction checks the block entity and
 * the player, applies the change and resyncs only when something changed. On the client,
 * registerClient decodes the mob compounds, replaces the station's stored list and tells an open
 * CaptureStationScreen to refresh. Action ordinals are the wire format, so both sides need the
 * same enum order.
 */
package com.pelronex.mechacapture.network;

import com.pelronex.mechacapture.block.entity.CaptureStationBlockEntity;
import com.pelronex.mechacapture.client.screen.CaptureStationScreen;
import com.pelronex.mechacapture.screen.CaptureStationScreenHandler;
import com.pelronex.mechacapture.util.MobCaptureHelper;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class CaptureStationNetworking {
    private CaptureStationNetworking() {}

    public static void registerPayloads() {
        PayloadTypeRegistry.playC2S().register(ActionPayload.ID, ActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncPayload.ID, SyncPayload.CODEC);
    }

    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(ActionPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            Action[] actions = Action.values();
            int actionId = payload.action();
            // The byte is signed, so a negative value, or one at or past the three Action
            // constants, is dropped here. For example, 2 maps to DELETE and 3 is ignored.
            if (actionId < 0 || actionId >= actions.length) {
                return;
            }
            Action action = actions[actionId];
            // execute moves the handling onto the server thread, where world state is read and
            // changed. The index is not checked here; the station methods receive it as sent.
            context.server().execute(() -> handleAction(player, payload.pos(), action, payload.index()));
        });
    }

    private static void handleAction(class_3222 player, class_2338 pos, Action action, int index) {
        // Returns quietly if the position does not hold a capture station when the action is
        // handled.
        if (!(player.method_37908().method_8321(pos) instanceof CaptureStationBlockEntity station)) {
            return;
        }
        // The station's method_5443 must accept the player before any change is made.
        if (!station.method_5443(player)) {
            return;
        }
        boolean changed = switch (action) {
            case STORE -> station.storeFromDevice(index);
            case UNSTORE -> station.unstoreToDevice(index);
            case DELETE -> station.deleteStoredMob(index);
        };
        // A false result means the action made no change, so no sync packets are sent.
        if (!changed) {
            return;
        }
        // Tracking players get the station's own sync first. The acting player then gets the full
        // stored list as a SyncPayload, followed by method_34252 on their open handler if it is a
        // capture-station handler.
        station.syncToTrackingPlayers();
        sendStoredMobsSync(player, station);
        if (player.field_7512 instanceof CaptureStationScreenHandler screenHandler) {
            screenHandler.method_34252();
        }
    }

    public static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(SyncPayload.ID, (payload, context) -> {
            List<MobCaptureHelper.CapturedMobData> storedMobs = new ArrayList<>();
            // The compounds are turned into CapturedMobData on the receiving thread, before the
            // hand-off below.
            for (class_2487 compound : payload.mobs()) {
                storedMobs.add(MobCaptureHelper.readCapturedMobData(compound));
            }
            context.client().execute(() -> {
                // The client world can be null, so it is checked before the block lookup.
                if (context.client().field_1687 != null) {
                    if (context.client().field_1687.method_8321(payload.pos()) instanceof CaptureStationBlockEntity station) {
                        station.replaceStoredMobs(storedMobs);
                    }
                }
                // The screen is notified even when the station lookup failed, so it may run with a
                // list that was not replaced.
                if (context.client().field_1755 instanceof CaptureStationScreen screen) {
                    screen.onStationDataSynced();
                }
            });
        });
    }

    public static void send(Action action, class_2338 pos, int index) {
        // The action travels as its ordinal byte, which registerServer matches against
        // Action.values().
        ClientPlayNetworking.send(new ActionPayload(pos, (byte) action.ordinal(), index));
    }

    public static void sendStoredMobsSync(class_3222 player, CaptureStationBlockEntity station) {
        List<class_2487> mobs = new ArrayList<>();
        // Mobs are written in getStoredMobs order, and the client rebuilds its list in that same
        // order. The indices the screen sends back therefore refer to the same entries.
        for (MobCaptureHelper.CapturedMobData mob : station.getStoredMobs()) {
            mobs.add(MobCaptureHelper.writeCapturedMobData(mob));
        }
        ServerPlayNetworking.send(player, new SyncPayload(station.method_11016(), mobs));
    }

    public enum Action {
        STORE,
        UNSTORE,
        DELETE
    }

    public record ActionPayload(class_2338 pos, byte action, int index) implements class_8710 {
        public static final class_8710.class_9154<ActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("come-here", "capture_station_action"));

        /**
         * Encodes pos, then the action byte, then the int index, and builds the record from them
         * in that order.
         */
        public static final class_9139<class_9129, ActionPayload> CODEC = class_9139.method_56436(
            class_2338.field_48404,
            ActionPayload::pos,
            class_9135.field_48548,
            ActionPayload::action,
            class_9135.field_48550,
            ActionPayload::index,
            ActionPayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record SyncPayload(class_2338 pos, List<class_2487> mobs) implements class_8710 {
        public static final class_8710.class_9154<SyncPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("come-here", "capture_station_sync"));

        /**
         * mobs is encoded as a collection of compounds, in list order.
         */
        public static final class_9139<class_9129, SyncPayload> CODEC = class_9139.method_56435(
            class_2338.field_48404,
            SyncPayload::pos,
            class_9135.field_48556.method_56433(class_9135.method_56363()),
            SyncPayload::mobs,
            SyncPayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
