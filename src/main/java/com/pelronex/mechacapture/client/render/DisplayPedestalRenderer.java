/*
 * Draws a small, slowly spinning and bobbing copy of the mob held by an occupied display pedestal.
 * Each pedestal position keeps one cached client-side preview entity, keyed by a string from
 * MobCaptureHelper. The entity is rebuilt only when that key changes or the entity has been
 * removed, and it is discarded once the pedestal empties or disappears. render decides whether
 * anything is shown, getOrCreatePreview manages the cache, and clearPreview is the one place
 * entries leave it and their entities are discarded.
 */
package com.pelronex.mechacapture.client.render;

import com.pelronex.mechacapture.block.DisplayPedestalBlock;
import com.pelronex.mechacapture.block.entity.DisplayPedestalBlockEntity;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DisplayPedestalRenderer implements BlockEntityRenderer<DisplayPedestalBlockEntity> {
    /**
     * At 3 degrees per tick a full turn takes 120 ticks.
     */
    private static final float SPIN_DEGREES_PER_TICK = 3.0F;
    private static final float DISPLAY_SCALE = 0.42F;
    private static final float DISPLAY_HEIGHT = 0.78F;

    /**
     * One entry per pedestal position, holding the preview entity built for it and the key of the
     * mob it was built from.
     */
    private final Map<BlockPos, CachedPreview> previews = new HashMap<>();

    /**
     * The renderer context is not used.
     */
    public DisplayPedestalRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(DisplayPedestalBlockEntity pedestal, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockPos pos = pedestal.getBlockPos();
        // An empty pedestal drops its cached preview, so the entity does not outlive the stored
        // mob.
        if (!pedestal.getBlockState().getValue(DisplayPedestalBlock.OCCUPIED)) {
            clearPreview(pos);
            return;
        }

        MobCaptureHelper.CapturedMobData mob = pedestal.getDisplayedMob();
        Level level = pedestal.getLevel();
        if (mob == null || level == null || Minecraft.getInstance().level == null) {
            clearPreview(pos);
            return;
        }

        LivingEntity preview = this.getOrCreatePreview(pos, mob);
        // No preview could be built for this mob, and the stale entry was already cleared, so
        // nothing is drawn.
        if (preview == null) {
            return;
        }

        float gameTime = level.getGameTime() + partialTick;
        // The sine argument advances 0.1 per tick, giving a bob of ±0.04 blocks with a period of
        // about 63 ticks.
        float bobOffset = (float) Math.sin(gameTime * 0.1F) * 0.04F;
        float yaw = gameTime * SPIN_DEGREES_PER_TICK;
        // Keeps the block light from packedLight but fixes sky light at 12, so the model stays lit
        // in dark spots.
        int holoLight = LightTexture.pack(LightTexture.block(packedLight), 12);

        poseStack.pushPose();
        // Moves to the block's horizontal centre and lifts the model 0.78 blocks, plus the bob,
        // before scaling it to 0.42 and spinning it.
        poseStack.translate(0.5D, DISPLAY_HEIGHT + bobOffset, 0.5D);
        poseStack.scale(DISPLAY_SCALE, DISPLAY_SCALE, DISPLAY_SCALE);
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        // Offset and yaw are zero because the pose stack already carries the position and
        // rotation.
        dispatcher.render(preview, 0.0D, 0.0D, 0.0D, 0.0F, partialTick, poseStack, buffer, holoLight);
        poseStack.popPose();
    }

    @Nullable
    private LivingEntity getOrCreatePreview(BlockPos pos, MobCaptureHelper.CapturedMobData mob) {
        String mobKey = MobCaptureHelper.getPreviewCacheKey(mob);
        // Drop previews of pedestals that are gone from the client level or of a level left behind
        Level level = Minecraft.getInstance().level;
        // The keys are copied first because clearPreview removes entries from the map while this
        // stream walks them.
        List.copyOf(this.previews.keySet()).stream().filter(key -> this.previews.get(key).entity.level() != level
                || !(level.getBlockEntity(key) instanceof DisplayPedestalBlockEntity)).forEach(this::clearPreview);
        CachedPreview cached = this.previews.get(pos);
        // Reuse needs the same mob key and a live entity. Any other cached entry is discarded and
        // rebuilt.
        if (cached != null && mobKey.equals(cached.mobKey) && cached.entity != null && !cached.entity.isRemoved()) {
            return cached.entity;
        }

        this.clearPreview(pos);
        LivingEntity created = MobCaptureHelper.createPreviewEntity(mob, level);
        if (created == null) {
            return null;
        }

        this.previews.put(pos, new CachedPreview(mobKey, created));
        return created;
    }

    private void clearPreview(BlockPos pos) {
        CachedPreview cached = this.previews.remove(pos);
        if (cached != null && cached.entity != null) {
            cached.entity.discard();
        }
    }

    @Override
    public boolean shouldRenderOffScreen(DisplayPedestalBlockEntity blockEntity) {
        // Occupied pedestals are drawn even when the block itself is off screen, since the
        // floating model rises above it.
        return blockEntity.getBlockState().getValue(DisplayPedestalBlock.OCCUPIED);
    }

    @Override
    public int getViewDistance() {
        // Pedestal previews are drawn from up to 64 blocks away.
        return 64;
    }

    /**
     * Ties a preview entity to the key of the mob it was built from, so a changed mob on the same
     * pedestal forces a rebuild.
     */
    private static final class CachedPreview {
        private final String mobKey;
        private final LivingEntity entity;

        private CachedPreview(String mobKey, LivingEntity entity) {
            this.mobKey = mobKey;
            this.entity = entity;
        }
    }
}
