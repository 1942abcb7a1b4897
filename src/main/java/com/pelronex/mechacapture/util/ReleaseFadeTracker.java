/*
 * Runs a per-entity countdown that begins when begin sets method_5648 to true. At the end of each
 * server tick every entry is decremented, and method_5648(false) is called once the count runs
 * out. register() connects the tick handler.
 */
package com.pelronex.mechacapture.util;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ReleaseFadeTracker {
	/**
	 * Keyed by UUID, so each tick looks the entity up again instead of holding it.
	 */
	private static final Map<UUID, Integer> INVISIBLE_TICKS = new ConcurrentHashMap<>();

	private ReleaseFadeTracker() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(ReleaseFadeTracker::onServerTick);
	}

	public static void begin(class_1309 entity, int ticks) {
		entity.method_5648(true);
		// Calling begin again for the same entity restarts its countdown.
		INVISIBLE_TICKS.put(entity.method_5667(), ticks);
	}

	private static void onServerTick(MinecraftServer server) {
		if (INVISIBLE_TICKS.isEmpty()) {
			return;
		}
		Iterator<Map.Entry<UUID, Integer>> iterator = INVISIBLE_TICKS.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, Integer> entry = iterator.next();
			class_1309 entity = findEntity(server, entry.getKey());
			// With begin(entity, 3) the value falls 3→2→1 over two ticks. The third tick reaches
			// 0, clears the flag and removes the entry. A start of 1 or less ends on the first
			// tick.
			int remaining = entry.getValue() - 1;
			if (entity == null || !entity.method_5805() || remaining <= 0) {
				// A missing or dead entity is dropped without resetting the flag.
				if (entity != null && entity.method_5805()) {
					entity.method_5648(false);
				}
				iterator.remove();
				continue;
			}
			entry.setValue(remaining);
		}
	}

	private static class_1309 findEntity(MinecraftServer server, UUID uuid) {
		for (class_3218 world : server.method_3738()) {
			class_1297 entity = world.method_14190(uuid);
			if (entity instanceof class_1309 living) {
				return living;
			}
		}
		return null;
	}
}
