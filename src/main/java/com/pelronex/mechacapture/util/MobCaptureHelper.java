/*
 * Moves a living mob into and out of a capture device stack, storing one mob per device as a
 * compound of entity ID, saved entity data and an optional custom name. Capture checks that the
 * device is empty, the target can be captured and a charge remains; it then writes the data,
 * spends one charge and removes the mob from the world. Release takes the data out, spawns the mob
 * at a free spot found by MobReleasePlacement, and writes the data back if spawning fails. The
 * same compound format backs stored-mob lists, preview stacks and preview entities, and the tint
 * and name helpers read the ID back for display.
 */
package com.pelronex.mechacapture.util;

import com.pelronex.mechacapture.config.MobCaptureConfig;
import com.pelronex.mechacapture.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Captured mob storage in the capture device's NBT under {@link #CAPTURED_ENTITY_KEY}.
 */
public final class MobCaptureHelper {
	public static final String CAPTURED_ENTITY_KEY = "CapturedEntity";
	public static final String ENTITY_ID_KEY = "EntityId";
	public static final String ENTITY_DATA_KEY = "EntityData";
	public static final String CUSTOM_NAME_KEY = "CustomName";

	private MobCaptureHelper() {
	}

	public static boolean isFilled(class_1799 stack) {
		// 10 is the compound tag type, so a key holding any other tag type does not count as
		// filled.
		return StackNbt.contains(stack, CAPTURED_ENTITY_KEY, 10);
	}

	@Nullable
	public static class_2960 getCapturedEntityId(class_1799 stack) {
		if (!isFilled(stack)) {
			return null;
		}
		class_2487 captured = StackNbt.getCompound(stack, CAPTURED_ENTITY_KEY);
		// 8 is the string tag type; a missing or non-string ID, or one that fails to parse, yields
		// null.
		if (!captured.method_10573(ENTITY_ID_KEY, 8)) {
			return null;
		}
		return class_2960.method_12829(captured.method_10558(ENTITY_ID_KEY));
	}

	@Nullable
	public static class_2561 getCapturedCustomName(class_1799 stack) {
		if (!isFilled(stack)) {
			return null;
		}
		class_2487 captured = StackNbt.getCompound(stack, CAPTURED_ENTITY_KEY);
		if (captured.method_10573(CUSTOM_NAME_KEY, 8)) {
			return class_2561.class_2562.method_10877(captured.method_10558(CUSTOM_NAME_KEY), class_5455.field_40585);
		}
		return null;
	}

	public static boolean canCapture(class_1309 entity) {
		// Dead or removed entities and players are rejected; every other case is decided by the
		// config's per-type rule.
		if (!entity.method_5805() || entity.method_31481()) {
			return false;
		}
		if (entity instanceof class_1657) {
			return false;
		}
		return MobCaptureConfig.isCapturable(entity.method_5864());
	}

	public static boolean captureEntity(class_1799 stack, class_1309 entity) {
		// The order matters: data is written before the charge is spent, and the entity is
		// discarded last, so any earlier failure leaves both the mob and the charge untouched.
		if (isFilled(stack) || !canCapture(entity) || !CaptureChargeHelper.hasCharges(stack)) {
			return false;
		}

		// Riders are detached first so they stay in the world; passenger data is also stripped
		// from the save.
		if (entity.method_5782()) {
			entity.method_5772();
		}

		Optional<CapturedMobData> data = createCapturedMobData(entity);
		if (data.isEmpty()) {
			return false;
		}
		if (!applyCapturedMobData(stack, data.get())) {
			return false;
		}
		CaptureChargeHelper.consumeCharge(stack);
		entity.method_31472();
		return true;
	}

	/** Loads a serialized mob into an empty device, consuming one charge. */
	public static boolean loadCapturedMobIntoDevice(class_1799 stack, CapturedMobData data) {
		// No canCapture check runs here; only emptiness and remaining charge are checked.
		if (isFilled(stack) || !CaptureChargeHelper.hasCharges(stack)) {
			return false;
		}
		if (!applyCapturedMobData(stack, data)) {
			return false;
		}
		CaptureChargeHelper.consumeCharge(stack);
		return true;
	}

	@Nullable
	public static class_1297 releaseEntity(class_1799 stack, class_3218 world, class_243 position, float yaw) {
		if (!isFilled(stack)) {
			return null;
		}

		// The data is cleared before spawning. On failure it is written back, which succeeds
		// because the key was just removed. Releasing spends no charge.
		Optional<CapturedMobData> data = removeCapturedMobData(stack);
		if (data.isEmpty()) {
			return null;
		}

		class_1297 entity = spawnCapturedMobData(data.get(), world, position, yaw);
		if (entity == null) {
			// No room to release: the mob stays in the device
			applyCapturedMobData(stack, data.get());
		}
		return entity;
	}

	@Nullable
	public static class_1297 spawnCapturedMobData(CapturedMobData data, class_3218 world, class_243 position, float yaw) {
		// An unregistered ID, or an entity that cannot be created, ends with null and nothing
		// spawned.
		class_1299<?> type = class_7923.field_41177.method_10223(data.entityId());
		if (type == null) {
			return null;
		}

		class_1297 entity = type.method_5883(world);
		if (entity == null) {
			return null;
		}

		entity.method_5651(data.entityData());

		// Placement runs after the saved data is loaded, so the search uses the loaded entity. An
		// entity that cannot be placed is discarded, since it was never added to the world.
		class_243 spawnPosition = MobReleasePlacement.resolve(world, entity, position);
		if (spawnPosition == null) {
			entity.method_31472();
			return null;
		}

		// Velocity and fall distance are zeroed and the entity is marked on the ground, so no
		// saved movement carries over.
		entity.method_5808(spawnPosition.field_1352, spawnPosition.field_1351, spawnPosition.field_1350, yaw, 0.0F);
		entity.method_5847(yaw);
		entity.method_18799(class_243.field_1353);
		entity.field_6017 = 0.0F;
		entity.method_24830(true);

		// If the world refuses the spawn, the entity is discarded and null is returned, which
		// makes releaseEntity put the data back.
		if (!world.method_8649(entity)) {
			entity.method_31472();
			return null;
		}

		return entity;
	}

	public static Optional<CapturedMobData> createCapturedMobData(class_1309 entity) {
		class_2487 entityData = new class_2487();
		entity.method_5647(entityData);

		// Position and motion are dropped because release sets them. UUID, passengers and leash
		// are dropped so the released copy keeps its new instance's identity and comes back alone.
		entityData.method_10551("UUID");
		entityData.method_10551("Pos");
		entityData.method_10551("Motion");
		entityData.method_10551("Passengers");
		entityData.method_10551("Leash");

		// The custom name is stored as a separate string only when one is set, which lets
		// getCapturedCustomName read it without loading the whole entity.
		class_2561 customName = entity.method_16914() ? entity.method_5797() : null;
		return Optional.of(new CapturedMobData(class_7923.field_41177.method_10221(entity.method_5864()), entityData, customName));
	}

	public static Optional<CapturedMobData> readCapturedMobData(class_1799 stack) {
		if (!isFilled(stack)) {
			return Optional.empty();
		}

		class_2487 captured = StackNbt.getCompound(stack, CAPTURED_ENTITY_KEY);
		// A missing or malformed ID makes the whole read empty, so removeCapturedMobData then
		// leaves the stack unchanged.
		class_2960 entityId = class_2960.method_12829(captured.method_10558(ENTITY_ID_KEY));
		if (entityId == null) {
			return Optional.empty();
		}

		class_2487 entityData = captured.method_10562(ENTITY_DATA_KEY);
		class_2561 customName = null;
		if (captured.method_10573(CUSTOM_NAME_KEY, 8)) {
			customName = class_2561.class_2562.method_10877(captured.method_10558(CUSTOM_NAME_KEY), class_5455.field_40585);
		}

		return Optional.of(new CapturedMobData(entityId, entityData, customName));
	}

	public static Optional<CapturedMobData> removeCapturedMobData(class_1799 stack) {
		Optional<CapturedMobData> data = readCapturedMobData(stack);
		if (data.isEmpty()) {
			return Optional.empty();
		}

		StackNbt.removeKey(stack, CAPTURED_ENTITY_KEY);
		return data;
	}

	public static boolean applyCapturedMobData(class_1799 stack, CapturedMobData data) {
		// Refuses to overwrite an existing mob, which keeps one mob per device.
		if (isFilled(stack)) {
			return false;
		}

		StackNbt.modify(stack, nbt -> nbt.method_10566(CAPTURED_ENTITY_KEY, writeCapturedMobData(data)));
		return true;
	}

	/** Serializes one captured mob into a compound. */
	public static class_2487 writeCapturedMobData(CapturedMobData data) {
		class_2487 captured = new class_2487();
		captured.method_10582(ENTITY_ID_KEY, data.entityId().toString());
		captured.method_10566(ENTITY_DATA_KEY, data.entityData().method_10553());
		if (data.customName() != null) {
			captured.method_10582(CUSTOM_NAME_KEY, class_2561.class_2562.method_10867(data.customName(), class_5455.field_40585));
		}
		return captured;
	}

	/**
	 * Unlike the stack overload, a bad ID falls back to the vanilla pig ID instead of failing, so
	 * every list entry yields a record.
	 */
	public static CapturedMobData readCapturedMobData(class_2487 captured) {
		class_2960 entityId = class_2960.method_12829(captured.method_10558(ENTITY_ID_KEY));
		if (entityId == null) {
			entityId = class_2960.method_60656("pig");
		}
		class_2487 entityData = captured.method_10562(ENTITY_DATA_KEY);
		class_2561 customName = null;
		if (captured.method_10573(CUSTOM_NAME_KEY, 8)) {
			customName = class_2561.class_2562.method_10877(captured.method_10558(CUSTOM_NAME_KEY), class_5455.field_40585);
		}
		return new CapturedMobData(entityId, entityData, customName);
	}

	public static class_2499 writeStoredMobList(List<CapturedMobData> mobs) {
		class_2499 list = new class_2499();
		for (CapturedMobData mob : mobs) {
			list.add(writeCapturedMobData(mob));
		}
		return list;
	}

	public static List<CapturedMobData> readStoredMobList(class_2499 list) {
		List<CapturedMobData> mobs = new ArrayList<>();
		for (int i = 0; i < list.size(); ++i) {
			// List elements that are not compounds are skipped.
			if (list.method_10534(i) instanceof class_2487 compound) {
				mobs.add(readCapturedMobData(compound));
			}
		}
		return mobs;
	}

	/** Builds a capture device stack holding the given mob, for display. */
	public static class_1799 createPreviewStack(CapturedMobData data) {
		class_1799 stack = new class_1799(ModItems.CAPTURE_DEVICE);
		applyCapturedMobData(stack, data);
		return stack;
	}

	public static int getTintColorForStack(class_1799 stack, int tintIndex) {
		// Layer 0, and any layer other than 1, stays white. Layer 1 is near-black when the device
		// is empty or its ID is unreadable; otherwise it takes the entity's registry color.
		if (tintIndex == 0) {
			return 0xFFFFFFFF;
		}
		if (tintIndex != 1) {
			return 0xFFFFFFFF;
		}
		if (!isFilled(stack)) {
			return 0xFF100E0C;
		}
		class_2960 entityId = getCapturedEntityId(stack);
		if (entityId == null) {
			return 0xFF100E0C;
		}
		return EntityColorRegistry.getColor(entityId);
	}

	public static class_2561 getEntityDisplayName(class_1799 stack) {
		class_2960 entityId = getCapturedEntityId(stack);
		if (entityId == null) {
			// Fallbacks: no readable ID gives a translated "unknown" label, and an ID missing from
			// the registry shows its raw text.
			return class_2561.method_43471("item.come-here.capture_device.unknown");
		}
		class_1299<?> type = class_7923.field_41177.method_10223(entityId);
		if (type == null) {
			return class_2561.method_43470(entityId.toString());
		}
		return type.method_5897();
	}

	public static class_2561 getEntityDisplayName(CapturedMobData data) {
		// Goes through a preview stack so both overloads share one lookup path.
		return getEntityDisplayName(createPreviewStack(data));
	}

	public static String getPreviewCacheKey(CapturedMobData data) {
		// Two records share a key only when both the ID and the data's string form match, such as
		// two identical cows.
		return data.entityId() + "|" + data.entityData().toString();
	}

	@Nullable
	public static class_1309 createPreviewEntity(CapturedMobData data, class_1937 world) {
		class_1299<?> type = class_7923.field_41177.method_10223(data.entityId());
		if (type == null) {
			return null;
		}

		class_1297 entity = type.method_5883(world);
		// Only living entities serve as previews; any other entity is discarded before null is
		// returned. The preview is held still with every rotation field zeroed.
		if (entity instanceof class_1309 living) {
			living.method_5651(data.entityData().method_10553());
			living.method_5803(true);
			living.method_5875(true);
			living.method_18799(class_243.field_1353);
			living.method_36456(0.0F);
			living.method_5847(0.0F);
			living.field_6283 = 0.0F;
			living.field_5982 = 0.0F;
			living.field_6259 = 0.0F;
			living.field_6220 = 0.0F;
			return living;
		}

		if (entity != null) {
			entity.method_31472();
		}
		return null;
	}

	/**
	 * customName is null for unnamed mobs. When built by createCapturedMobData, entityData lacks
	 * UUID, position, motion, passengers and leash.
	 */
	public record CapturedMobData(class_2960 entityId, class_2487 entityData, @Nullable class_2561 customName) {
	}
}
