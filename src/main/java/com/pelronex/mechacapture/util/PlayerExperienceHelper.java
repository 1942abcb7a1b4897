package com.pelronex.mechacapture.util;

import net.minecraft.class_1657;
import net.minecraft.class_3532;

/**
 * Minecraft-style total experience calculations for XP cost checks.
 */
public final class PlayerExperienceHelper {
	private PlayerExperienceHelper() {
	}

	public static int getTotalExperience(class_1657 player) {
		// Progress toward the next level is a 0..1 fraction times that level's cost, floored.
		int experience = class_3532.method_15375(player.field_7510 * player.method_7349());
		for (int level = 0; level < player.field_7520; ++level) {
			experience += getExperienceForLevel(level);
		}
		return experience;
	}

	/**
	 * Points needed to go from this level to the next, e.g. level 0 -> 7, level 15 -> 37, level 30
	 * -> 112.
	 */
	public static int getExperienceForLevel(int level) {
		if (level >= 30) {
			return 112 + (level - 30) * 9;
		}
		if (level >= 15) {
			return 37 + (level - 15) * 5;
		}
		return 7 + level * 2;
	}

	public static boolean canAfford(class_1657 player, int cost) {
		return getTotalExperience(player) >= cost;
	}

	/** Deducts the given amount of experience if the player can afford it. */
	public static boolean spend(class_1657 player, int cost) {
		if (!canAfford(player, cost)) {
			return false;
		}
		// Negative points remove experience, including lowering the level.
		player.method_7255(-cost);
		return true;
	}
}
