/*
 * Lets a client ask a charging station to sell it charges. sendPurchase sends the station position
 * and an amount, and the server receiver passes them to handlePurchase on the server thread.
 * handlePurchase needs a ChargingStationBlockEntity at that position that accepts the player, and
 * it resyncs only when purchaseCharges reports success. There is no client-bound payload here, so
 * updates reach clients through the station's own sync and the open screen handler.
 */
package com.pelronex.mechacapture.network;

import com.pelronex.mechacapture.block.entity.ChargingStationBlockEntity;
import com.pelronex.mechacapture.screen.ChargingStationScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class ChargingStationNetworking {
    private ChargingStationNetworking() {}

    public static void registerPayloads() {
        PayloadTypeRegistry.playC2S().register(PurchasePayload.ID, PurchasePayload.CODEC);
    }

    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(PurchasePayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // amount is forwarded as received, so purchaseCharges decides what a zero, negative or
            // very large amount does.
            context.server().execute(() -> handlePurchase(player, payload.pos(), payload.amount()));
        });
    }

    private static void handlePurchase(class_3222 player, class_2338 pos, int amount) {
        if (!(player.method_37908().method_8321(pos) instanceof ChargingStationBlockEntity station)) {
            return;
        }
        if (!station.method_5443(player)) {
            return;
        }
        // A false return leaves everything unsynced. On true, tracking players are updated, and
        // the buyer's open handler gets method_34252 if it is a charging-station handler.
        if (!station.purchaseCharges(player, amount)) {
            return;
        }
        station.syncToTrackingPlayers();
        if (player.field_7512 instanceof ChargingStationScreenHandler screenHandler) {
            screenHandler.method_34252();
        }
    }

    /**
     * Left empty because the only payload here is client-to-server, so the client has nothing to
     * listen for.
     */
    public static void registerClient() {
    }

    public static void sendPurchase(class_2338 pos, int amount) {
        ClientPlayNetworking.send(new PurchasePayload(pos, amount));
    }

    public record PurchasePayload(class_2338 pos, int amount) implements class_8710 {
        public static final class_8710.class_9154<PurchasePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("come-here", "charging_station_action"));

        /**
         * On the wire the block position comes first, followed by the int amount.
         */
        public static final class_9139<class_9129, PurchasePayload> CODEC = class_9139.method_56435(
            class_2338.field_48404,
            PurchasePayload::pos,
            class_9135.field_48550,
            PurchasePayload::amount,
            PurchasePayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
