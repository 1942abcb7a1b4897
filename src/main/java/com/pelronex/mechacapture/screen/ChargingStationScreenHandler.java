/*
 * Builds the charging station menu: one device slot backed by the station block entity, followed
 * by the player's 27 main slots and 9 hotbar slots, and defines shift-click moves between them.
 * The position-based constructor looks up the block entity in the player's world and throws if it
 * is absent, then hands off to the block-entity constructor. Menu slot indices are fixed by the
 * order slots are added: 0 is the device slot, 1–27 the main inventory and 28–36 the hotbar, and
 * the quick-move ranges rely on this.
 */
package com.pelronex.mechacapture.screen;

import com.pelronex.mechacapture.block.entity.ChargingStationBlockEntity;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.registry.ModScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

/**
 * Charging menu with a single capture device slot plus the player inventory.
 */
public class ChargingStationScreenHandler extends class_1703 {
	public static final int SCREEN_WIDTH = 340;
	public static final int SCREEN_HEIGHT = 270;

	public static final int CONTENT_X = 10;
	public static final int CONTENT_WIDTH = 320;
	public static final int LEFT_PANEL_WIDTH = 110;
	public static final int PANEL_GAP = 6;
	/**
	 * Evaluates to 126, so the right panel starts just past the 110-wide left panel and the
	 * 6-pixel gap.
	 */
	public static final int RIGHT_PANEL_X = CONTENT_X + LEFT_PANEL_WIDTH + PANEL_GAP;
	/**
	 * 204 = 320 − 110 − 6, so both panels plus the gap fill the content width exactly.
	 */
	public static final int RIGHT_PANEL_WIDTH = CONTENT_WIDTH - LEFT_PANEL_WIDTH - PANEL_GAP;

	public static final int DEVICE_SLOT_X = 56;
	public static final int DEVICE_SLOT_Y = 76;

	/**
	 * With an 18-pixel slot pitch, the nine columns sit at x 89 to 233 and the three rows at y
	 * 176, 194 and 212.
	 */
	public static final int PLAYER_INV_X = 89;
	public static final int PLAYER_INV_Y = 176;
	/**
	 * The last main row ends at 212 + 18 = 230, so the hotbar sits 6 pixels below it.
	 */
	public static final int HOTBAR_Y = 236;
	public static final int INVENTORY_SECTION_Y = 146;

	private final class_1263 inventory;
	private final class_2338 pos;

	public ChargingStationScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
		this(syncId, playerInventory, getBlockEntity(playerInventory, pos));
	}

	public ChargingStationScreenHandler(int syncId, class_1661 playerInventory, ChargingStationBlockEntity blockEntity) {
		super(ModScreenHandlers.CHARGING_STATION, syncId);
		this.inventory = blockEntity;
		this.pos = blockEntity.method_11016();

		// Added first so it becomes menu index 0, the only target when a capture device is
		// shift-clicked in from the player side.
		this.method_7621(new DeviceSlot(this.inventory, ChargingStationBlockEntity.DEVICE_SLOT, DEVICE_SLOT_X, DEVICE_SLOT_Y));

		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				// Player index col + row * 9 + 9 skips the hotbar indices 0–8; for example, row 2,
				// col 3 maps to index 30.
				this.method_7621(new class_1735(playerInventory, col + row * 9 + 9,
						PLAYER_INV_X + col * 18,
						PLAYER_INV_Y + row * 18));
			}
		}

		for (int col = 0; col < 9; ++col) {
			// Hotbar indices 0–8 are added last, so they become menu indices 28–36.
			this.method_7621(new class_1735(playerInventory, col, PLAYER_INV_X + col * 18, HOTBAR_Y));
		}
	}

	@Override
	public void method_34252() {
		this.method_7623();
	}

	/**
	 * Throws IllegalStateException when the block entity at pos is missing or is not a charging
	 * station.
	 */
	private static ChargingStationBlockEntity getBlockEntity(class_1661 playerInventory, class_2338 pos) {
		if (playerInventory.field_7546.method_37908().method_8321(pos) instanceof ChargingStationBlockEntity blockEntity) {
			return blockEntity;
		}
		throw new IllegalStateException("Charging station block entity missing at " + pos);
	}

	public class_2338 getPos() {
		return pos;
	}

	public ChargingStationBlockEntity getStation() {
		// The cast holds because inventory is only ever assigned from a ChargingStationBlockEntity
		// in the constructor.
		return (ChargingStationBlockEntity) this.inventory;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return this.inventory.method_5443(player);
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slotIndex) {
		class_1799 itemStack = class_1799.field_8037;
		class_1735 slot = this.field_7761.get(slotIndex);
		if (slot != null && slot.method_7681()) {
			class_1799 stackInSlot = slot.method_7677();
			itemStack = stackInSlot.method_7972();
			int stationSlots = ChargingStationBlockEntity.INVENTORY_SIZE;

			// Station slots move into the player range in reverse order. Player slots move only
			// capture devices, and only into slot 0. Any failed move returns the empty stack.
			if (slotIndex < stationSlots) {
				if (!this.method_7616(stackInSlot, stationSlots, this.field_7761.size(), true)) {
					return class_1799.field_8037;
				}
			} else {
				if (!stackInSlot.method_31574(ModItems.CAPTURE_DEVICE)) {
					return class_1799.field_8037;
				}
				if (!this.method_7616(stackInSlot, 0, 1, false)) {
					return class_1799.field_8037;
				}
			}

			// A source slot drained by the move is set to empty; otherwise it is marked dirty
			// after a partial move.
			if (stackInSlot.method_7960()) {
				slot.method_53512(class_1799.field_8037);
			} else {
				slot.method_7668();
			}
		}
		// Returns the copy taken before the move, not what is left in the slot.
		return itemStack;
	}

	/**
	 * Accepts only capture devices and holds at most one.
	 */
	private static class DeviceSlot extends class_1735 {
		DeviceSlot(class_1263 inventory, int index, int x, int y) {
			super(inventory, index, x, y);
		}

		@Override
		public boolean method_7680(class_1799 stack) {
			return stack.method_31574(ModItems.CAPTURE_DEVICE);
		}

		@Override
		public int method_7675() {
			return 1;
		}
	}
}
