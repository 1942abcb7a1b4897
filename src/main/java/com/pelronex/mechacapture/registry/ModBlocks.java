/*
 * Builds the three block instances when the class loads. Calling register() adds each block, plus
 * a matching block item, under the same id in the "come-here" namespace. The fields exist as soon
 * as the class initializes, but the ids appear in the registries only after register() runs.
 */
package com.pelronex.mechacapture.registry;

import com.pelronex.mechacapture.block.CaptureStationBlock;
import com.pelronex.mechacapture.block.ChargingStationBlock;
import com.pelronex.mechacapture.block.DisplayPedestalBlock;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/**
 * Registers all mod blocks and their BlockItems.
 */
public final class ModBlocks {
	/**
	 * The capture and charging stations use identical settings. The pedestal differs in map color,
	 * strength 2.0 instead of 3.5, sound, and an extra method_22488 call.
	 */
	public static final CaptureStationBlock CAPTURE_STATION = new CaptureStationBlock(
			class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
					.method_9632(3.5f).method_29292()
					.method_9626(class_2498.field_11533));

	public static final ChargingStationBlock CHARGING_STATION = new ChargingStationBlock(
			class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
					.method_9632(3.5f).method_29292()
					.method_9626(class_2498.field_11533));

	public static final DisplayPedestalBlock DISPLAY_PEDESTAL = new DisplayPedestalBlock(
			class_4970.class_2251.method_9637().method_31710(class_3620.field_16023)
					.method_9632(2.0f).method_29292()
					.method_9626(class_2498.field_11544)
					.method_22488());

	private ModBlocks() {
	}

	public static void register() {
		registerBlock("capture_station", CAPTURE_STATION);
		registerBlock("charging_station", CHARGING_STATION);
		registerBlock("display_pedestal", DISPLAY_PEDESTAL);
	}

	private static void registerBlock(String name, class_2248 block) {
		class_2960 id = class_2960.method_60655("come-here", name);
		class_2378.method_10230(class_7923.field_41175, id, block);
		// The block item gets default settings and shares the block's id, so each name yields one
		// block and one item.
		class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
	}
}
