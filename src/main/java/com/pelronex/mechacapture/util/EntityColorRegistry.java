/*
 * Gives each entity type an opaque ARGB color for the capture device's tinted layer. A fixed
 * table, filled once in the static initializer, covers many vanilla mobs keyed by their full
 * namespaced ID string, and lookups convert the identifier to that same string form. Any ID not in
 * the table gets a color built from the ID string's hash, so a given unknown ID always gets the
 * same color.
 */
package com.pelronex.mechacapture.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Maps entity IDs to full ARGB colors for the capture device's tinted layer.
 * IDs without an entry get a color derived from the ID's hash.
 */
public final class EntityColorRegistry {
	private static final Map<String, Integer> COLORS = new HashMap<>();

	static {
		color("minecraft:pig", 0xf0a0a0);
		color("minecraft:wolf", 0x9e9e9e);
		color("minecraft:cat", 0xe8c07d);
		color("minecraft:ocelot", 0xe8c07d);
		color("minecraft:villager", 0x8b6914);
		color("minecraft:wandering_trader", 0x4a90b8);
		color("minecraft:cow", 0x8b7355);
		color("minecraft:mooshroom", 0xb22222);
		color("minecraft:sheep", 0xe8e8e8);
		color("minecraft:chicken", 0xf5f5dc);
		color("minecraft:horse", 0x8b4513);
		color("minecraft:donkey", 0x8b7355);
		color("minecraft:mule", 0x7a6348);
		color("minecraft:llama", 0xc4a882);
		color("minecraft:trader_llama", 0x4a90b8);
		color("minecraft:zombie", 0x6b8e6b);
		color("minecraft:zombie_villager", 0x6b8e6b);
		color("minecraft:husk", 0xc4b896);
		color("minecraft:drowned", 0x5a8a9a);
		color("minecraft:skeleton", 0xc8c8a8);
		color("minecraft:stray", 0xb8c8d8);
		color("minecraft:creeper", 0x7cb87c);
		color("minecraft:spider", 0x4a3728);
		color("minecraft:cave_spider", 0x2e4a2e);
		color("minecraft:enderman", 0x2d1b33);
		color("minecraft:iron_golem", 0xb0b0b0);
		color("minecraft:snow_golem", 0xf0f8ff);
		color("minecraft:bee", 0xffd700);
		color("minecraft:fox", 0xe07020);
		color("minecraft:rabbit", 0xd4c4a8);
		color("minecraft:polar_bear", 0xf0f0f0);
		color("minecraft:panda", 0xf5f5f5);
		color("minecraft:dolphin", 0x708090);
		color("minecraft:turtle", 0x6b8e5a);
		color("minecraft:axolotl", 0xff9ebb);
		color("minecraft:frog", 0x7cb342);
		color("minecraft:allay", 0x7ad0f0);
		color("minecraft:sniffer", 0xc68642);
		color("minecraft:camel", 0xd2b48c);
		color("minecraft:goat", 0xc8c0b0);
		color("minecraft:squid", 0x4a5a7a);
		color("minecraft:glow_squid", 0x4ac8c8);
		color("minecraft:bat", 0x5a4a6a);
		color("minecraft:slime", 0x7cfc7c);
		color("minecraft:magma_cube", 0xe85820);
		color("minecraft:phantom", 0x4a5a7a);
		color("minecraft:witch", 0x8b5a9a);
		color("minecraft:pillager", 0x7a8a9a);
		color("minecraft:vindicator", 0x8a9aaa);
		color("minecraft:evoker", 0x6a5a7a);
		color("minecraft:ravager", 0x6a6a6a);
		color("minecraft:blaze", 0xffcc44);
		color("minecraft:ghast", 0xf0f0f0);
		color("minecraft:hoglin", 0xc07070);
		color("minecraft:piglin", 0xe8a878);
		color("minecraft:piglin_brute", 0xd89868);
		color("minecraft:zombified_piglin", 0x8a9a7a);
		color("minecraft:strider", 0xb04040);
		color("minecraft:warden", 0x2a4a5a);
		color("minecraft:silverfish", 0x8a8a7a);
		color("minecraft:endermite", 0x5a3a6a);
		color("minecraft:parrot", 0x44aa44);
		color("minecraft:tropical_fish", 0xff8844);
		color("minecraft:cod", 0x8a9aaa);
		color("minecraft:salmon", 0xd07060);
		color("minecraft:pufferfish", 0xe8c840);
	}

	private EntityColorRegistry() {
	}

	private static void color(String id, int rgb) {
		// ORs in full alpha so every stored value is opaque; for example, 0xf0a0a0 becomes
		// 0xfff0a0a0.
		COLORS.put(id, 0xff000000 | rgb);
	}

	public static int getColor(class_2960 entityId) {
		// Table keys are full IDs such as minecraft:pig, so a lookup must use the namespaced
		// string form.
		Integer mapped = COLORS.get(entityId.toString());
		if (mapped != null) {
			return mapped;
		}

		int hash = entityId.toString().hashCode();
		// Each channel takes one byte of the hash, masked with 0x5f and offset by 0x5a, which
		// keeps it within 0x5a–0xb9 (90–185) so fallback colors stay mid-toned. For example, hash
		// 0x00123456 gives r 0xb0, g 0x6e and b 0x6c, producing 0xffb06e6c.
		int r = 0x5a + (hash & 0x5f);
		int g = 0x5a + ((hash >> 8) & 0x5f);
		int b = 0x5a + ((hash >> 16) & 0x5f);
		return 0xff000000 | (r << 16) | (g << 8) | b;
	}
}
