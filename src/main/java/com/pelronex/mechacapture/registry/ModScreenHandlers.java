/*
 * Registers the menu types for the capture and charging stations under "come-here". Each is an
 * extended type whose opening data is a block position, sent with the block position codec. The
 * factory hands that position to the handler's position constructor. Like the block entity types,
 * both fields stay null until register() runs.
 */
package com.pelronex.mechacapture.registry;

import com.pelronex.mechacapture.screen.CaptureStationScreenHandler;
import com.pelronex.mechacapture.screen.ChargingStationScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
    public static class_3917<CaptureStationScreenHandler> CAPTURE_STATION;
    public static class_3917<ChargingStationScreenHandler> CHARGING_STATION;

    private ModScreenHandlers() {
    }

    public static void register() {
        CAPTURE_STATION = class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("come-here", "capture_station"),
                new ExtendedScreenHandlerType<>(
                        (syncId, playerInventory, pos) -> new CaptureStationScreenHandler(syncId, playerInventory, pos),
                        class_2338.field_48404
                )
        );
        CHARGING_STATION = class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("come-here", "charging_station"),
                new ExtendedScreenHandlerType<>(
                        (syncId, playerInventory, pos) -> new ChargingStationScreenHandler(syncId, playerInventory, pos),
                        class_2338.field_48404
                )
        );
    }
}
