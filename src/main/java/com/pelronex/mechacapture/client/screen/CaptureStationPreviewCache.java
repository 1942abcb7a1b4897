/*
 * Keeps one client-side preview entity per captured-mob key, so hologram drawing reuses it instead
 * of building a new entity each time. Stale entries are replaced, and clear disposes of all
 * entries together.
 */
package com.pelronex.mechacapture.client.screen;

import com.pelronex.mechacapture.util.MobCaptureHelper;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;

/**
 * Caches client-only preview entities for captured mob holograms.
 */
@Environment(EnvType.CLIENT)
public final class CaptureStationPreviewCache {

    private final Map<String, class_1309> entities = new HashMap<>();

    @Nullable
    public class_1309 get(MobCaptureHelper.CapturedMobData data, class_638 world) {
        String key = MobCaptureHelper.getPreviewCacheKey(data);
        class_1309 cached = entities.get(key);
        // A cached entity is reused only while method_31481 returns false; otherwise a new entity
        // is built under the same key.
        if (cached != null && !cached.method_31481()) {
            return cached;
        }
        class_1309 created = MobCaptureHelper.createPreviewEntity(data, world);
        // A failed build drops any stale entry, so the next call tries again.
        if (created == null) {
            entities.remove(key);
            return null;
        }
        entities.put(key, created);
        return created;
    }

    /**
     * Each cached entity gets method_31472 before the map is emptied.
     */
    public void clear() {
        for (class_1309 entity : entities.values()) {
            entity.method_31472();
        }
        entities.clear();
    }
}
