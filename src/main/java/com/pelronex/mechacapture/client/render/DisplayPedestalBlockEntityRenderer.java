/*
 * Draws the mob held by an occupied display pedestal as a small, spinning, bobbing model above the
 * block. render reads the mob data from the block entity. getOrCreatePreview turns that data into
 * a preview entity, cached per block position and keyed by the helper's preview cache key.
 * clearPreview discards a cached entity once its pedestal empties, holds a different mob,
 * disappears or belongs to another world.
 */
package com.pelronex.mechacapture.client.render;

import com.pelronex.mechacapture.block.DisplayPedestalBlock;
import com.pelronex.mechacapture.block.entity.DisplayPedestalBlockEntity;
import com.pelronex.mechacapture.util.MobCaptureHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_638;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class DisplayPedestalBlockEntityRenderer implements class_827<DisplayPedestalBlockEntity> {
	private static final float SPIN_DEGREES_PER_TICK = 3.0F;
	private static final float DISPLAY_SCALE = 0.42F;
	private static final float DISPLAY_HEIGHT = 0.78F;

	/** Cached preview entity per pedestal position, together with the preview cache key it was built for. */
	private final Map<class_2338, CachedPreview> previews = new HashMap<>();

	public DisplayPedestalBlockEntityRenderer(class_5614.class_5615 context) {
	}

	/**
	 * A missing mob, block-entity world or client world clears the cached preview, while a failed
	 * preview build only skips this frame.
	 */
	@Override
	public void method_3569(DisplayPedestalBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
		class_2338 pos = entity.method_11016();

		if (!entity.method_11010().method_11654(DisplayPedestalBlock.OCCUPIED)) {
			clearPreview(pos);
			return;
		}

		MobCaptureHelper.CapturedMobData mob = entity.getDisplayedMob();
		if (mob == null || entity.method_10997() == null || class_310.method_1551().field_1687 == null) {
			clearPreview(pos);
			return;
		}

		class_1309 preview = this.getOrCreatePreview(pos, mob);
		if (preview == null) {
			return;
		}

		// World time plus tickDelta gives smooth motion: bob swings ±0.04 blocks with a period of
		// about 63 ticks, and yaw turns 3 degrees per tick, one full spin every 120 ticks.
		float time = entity.method_10997().method_8510() + tickDelta;
		float bob = (float) Math.sin(time * 0.1F) * 0.04F;
		float yaw = time * SPIN_DEGREES_PER_TICK;
		int holoLight = class_765.method_23687(class_765.method_24186(light), 12);

		// Push and pop keep the translate, scale and rotation from leaking into later rendering;
		// the model sits at the block centre, DISPLAY_HEIGHT up, at 0.42 size.
		matrices.method_22903();
		matrices.method_22904(0.5, DISPLAY_HEIGHT + bob, 0.5);
		matrices.method_22905(DISPLAY_SCALE, DISPLAY_SCALE, DISPLAY_SCALE);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));

		class_898 dispatcher = class_310.method_1551().method_1561();
		dispatcher.method_3954(preview, 0.0, 0.0, 0.0, 0.0F, tickDelta, matrices, vertexConsumers, holoLight);

		matrices.method_22909();
	}

	@Nullable
	private class_1309 getOrCreatePreview(class_2338 pos, MobCaptureHelper.CapturedMobData mob) {
		String mobKey = MobCaptureHelper.getPreviewCacheKey(mob);
		// Drop previews of pedestals that are gone from the client world or of a world left behind
		class_638 world = class_310.method_1551().field_1687;
		// Iterates over a copy of the keys because clearPreview removes entries from this same
		// map.
		List.copyOf(this.previews.keySet()).stream().filter(key -> this.previews.get(key).entity.method_37908() != world
				|| !(world.method_8321(key) instanceof DisplayPedestalBlockEntity)).forEach(this::clearPreview);
		CachedPreview cached = this.previews.get(pos);

		// A cached entity is reused only while the mob key matches and the entity has not been
		// removed; otherwise it is discarded and rebuilt.
		if (cached != null && mobKey.equals(cached.mobKey) && cached.entity != null && !cached.entity.method_31481()) {
			return cached.entity;
		}

		this.clearPreview(pos);
		class_1309 created = MobCaptureHelper.createPreviewEntity(mob, world);
		// Nothing is cached on failure, so creation is tried again on the next frame.
		if (created == null) {
			return null;
		}

		this.previews.put(pos, new CachedPreview(mobKey, created));
		return created;
	}

	private void clearPreview(class_2338 pos) {
		CachedPreview cached = this.previews.remove(pos);
		if (cached != null && cached.entity != null) {
			cached.entity.method_31472();
		}
	}

	@Override
	public boolean method_3563(DisplayPedestalBlockEntity blockEntity) {
		return blockEntity.method_11010().method_11654(DisplayPedestalBlock.OCCUPIED);
	}

	@Override
	public int method_33893() {
		return 64;
	}

	private static final class CachedPreview {
		private final String mobKey;
		private final class_1309 entity;

		private CachedPreview(String mobKey, class_1309 entity) {
			this.mobKey = mobKey;
			this.entity = entity;
		}
	}
}
