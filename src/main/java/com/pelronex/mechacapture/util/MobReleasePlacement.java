/*
 * Searches a short vertical column above and below a hint point for a spot where the entity's
 * bounding box fits without collision, then lowers each fitting spot in sixteenth-block steps
 * until it rests on something. The candidate whose final height is nearest the hint's height wins,
 * and null means no spot fit. The search moves the entity it is given, so callers set the final
 * position afterwards.
 */
package com.pelronex.mechacapture.util;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Finds a free release position near a hint point for the mob's full bounding box, snapped down to the ground.
 */
public final class MobReleasePlacement {
	/**
	 * Each downward step is one sixteenth of a block.
	 */
	private static final double STEP = 0.0625;

	private MobReleasePlacement() {
	}

	@Nullable
	public static class_243 resolve(class_3218 world, class_1297 entity, class_243 hint) {
		double x = hint.field_1352;
		double z = hint.field_1350;
		int bottomY = world.method_31607();
		int topY = world.method_31600() - 1;
		int hintY = (int) Math.floor(hint.field_1351);
		// The column runs from 4 below to 2 above the hint's block, clamped to the world's height
		// range; for example, a hint at y 65.3 scans 61 to 67.
		int searchBottom = Math.max(bottomY, hintY - 4);
		int searchTop = Math.min(topY, hintY + 2);

		class_243 best = null;
		double bestDistance = Double.MAX_VALUE;

		for (int y = searchBottom; y <= searchTop; ++y) {
			entity.method_5814(x, y, z);
			if (!fits(world, entity)) {
				continue;
			}

			// Snapping never goes below the search bottom. The fit is checked again because
			// snapToGround leaves the entity at its final spot.
			class_243 snapped = snapToGround(world, entity, x, z, searchBottom);
			if (snapped == null || !fits(world, entity)) {
				continue;
			}

			double distance = Math.abs(snapped.field_1351 - hint.field_1351);
			// Strict less-than keeps the lowest starting height when candidates tie.
			if (distance < bestDistance) {
				bestDistance = distance;
				best = snapped;
			}
		}

		return best;
	}

	private static boolean fits(class_3218 world, class_1297 entity) {
		return world.method_17892(entity);
	}

	@Nullable
	private static class_243 snapToGround(class_3218 world, class_1297 entity, double x, double z, int minY) {
		double y = entity.method_23318();
		// Stops at the first step that would collide, leaving y at the last free height.
		while (y > minY) {
			entity.method_5814(x, y - STEP, z);
			if (world.method_17892(entity)) {
				y -= STEP;
			} else {
				break;
			}
		}

		entity.method_5814(x, y, z);
		if (!fits(world, entity)) {
			return null;
		}

		return entity.method_19538();
	}

	/** Converts a clicked block face into a release hint one block above the surface. */
	public static class_243 blockReleaseHint(class_2338 clicked, class_2350 side) {
		// The up face uses the clicked block itself, and any other face uses the neighbouring
		// block on that side. For example, clicking the top of (10, 64, 5) gives (10.5, 65, 5.5),
		// and clicking its north face gives (10.5, 65, 4.5).
		class_2338 surfaceBlock = side == class_2350.field_11036 ? clicked : clicked.method_10093(side);
		return new class_243(surfaceBlock.method_10263() + 0.5, surfaceBlock.method_10264() + 1, surfaceBlock.method_10260() + 0.5);
	}
}
