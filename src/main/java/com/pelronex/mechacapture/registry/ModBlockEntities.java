/*
 * Creates and registers the block entity types for the capture station, charging station and
 * display pedestal. Each type is tied to its block from ModBlocks and named under the "come-here"
 * namespace. The public fields stay null until register() runs, so anything that reads them must
 * run after it. ModBlocks must already hold its blocks at that point, because the builder captures
 * them when it is called.
 */
package com.pelronex.mechacapture.registry;

import com.pelronex.mechacapture.block.entity.CaptureStationBlockEntity;
import com.pelronex.mechacapture.block.entity.ChargingStationBlockEntity;
import com.pelronex.mechacapture.block.entity.DisplayPedestalBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    /**
     * Not final, because the value exists only once the registry call in register() returns.
     */
    public static class_2591<CaptureStationBlockEntity> CAPTURE_STATION;
    public static class_2591<ChargingStationBlockEntity> CHARGING_STATION;
    public static class_2591<DisplayPedestalBlockEntity> DISPLAY_PEDESTAL;

    private ModBlockEntities() {
    }

    public static void register() {
        CAPTURE_STATION = class_2378.method_10230(
                class_7923.field_41181,
                class_2960.method_60655("come-here", "capture_station"),
                FabricBlockEntityTypeBuilder.create(CaptureStationBlockEntity::new, ModBlocks.CAPTURE_STATION).build()
        );
        CHARGING_STATION = class_2378.method_10230(
                class_7923.field_41181,
                class_2960.method_60655("come-here", "charging_station"),
                FabricBlockEntityTypeBuilder.create(ChargingStationBlockEntity::new, ModBlocks.CHARGING_STATION).build()
        );
        DISPLAY_PEDESTAL = class_2378.method_10230(
                class_7923.field_41181,
                class_2960.method_60655("come-here", "display_pedestal"),
                FabricBlockEntityTypeBuilder.create(DisplayPedestalBlockEntity::new, ModBlocks.DISPLAY_PEDESTAL).build()
        );
    }
}
