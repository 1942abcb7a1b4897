// Stand-in for Minecraft's World (net.minecraft.world.World): blocks, block entities and entities of one world.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1936 {
    public final class_5819 field_9229 = class_5819.create();
    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    /** Sounds played, recorded for the host. */
    public final List<String> sounds = new ArrayList<>();
    private long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Map<class_2338, class_2586> getBlockEntities() {
        return blockEntities;
    }

    /**
     * Sets the block; a new block's entity is made by its provider, a changed state reaches the block entity,
     * and on the server the old block's onStateReplaced runs before its block entity goes.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored here; in the game they decide neighbour updates and listener
        // notification.
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        boolean sameBlock = old.method_26204() == state.method_26204();
        if (!field_9236 && !sameBlock) {
            old.onStateReplaced(this, pos, state, false);
        }
        if (sameBlock && blockEntities.containsKey(pos)) {
            blockEntities.get(pos).setCachedState(state);
        } else {
            blockEntities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 blockEntity = provider.method_10123(pos, state);
                blockEntity.method_31662(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    /**
     * Empty here; the game notifies the world's listeners of the change.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    @Override
    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(e -> e instanceof class_1657).map(e -> (class_1657) e).toList();
    }

    /** The entity's box against every non-air block, each a full cube. */
    @Override
    public boolean method_17892(class_1297 entity) {
        // Each non-air block counts as a full cube here, where the game uses collision shapes, so
        // a flower blocks this check but not the game's.
        class_238 box = entity.getBoundingBox();
        for (int x = (int) Math.floor(box.minX()); x < Math.ceil(box.maxX()); x++) {
            for (int y = (int) Math.floor(box.minY()); y < Math.ceil(box.maxY()); y++) {
                for (int z = (int) Math.floor(box.minZ()); z < Math.ceil(box.maxZ()); z++) {
                    if (!method_8320(new class_2338(x, y, z)).isAir() && box.intersects(new class_238(x, y, z, x + 1, y + 1, z + 1))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Walks the segment in small steps; the first non-air block is hit on the face it was entered through. */
    @Override
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.start;
        class_243 delta = context.end.method_1019(start.method_1021(-1));
        double length = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1351 * delta.field_1351 + delta.field_1350 * delta.field_1350);
        int steps = Math.max(1, (int) Math.ceil(length / 0.01));
        class_2338 previous = class_2338.ofFloored(start.field_1352, start.field_1351, start.field_1350);
        for (int i = 0; i <= steps; i++) {
            class_243 point = start.method_1019(delta.method_1021((double) i / steps));
            class_2338 pos = class_2338.ofFloored(point.field_1352, point.field_1351, point.field_1350);
            if (!method_8320(pos).isAir()) {
                class_2350 side = class_2350.facing(Integer.signum(pos.method_10263() - previous.method_10263()),
                        Integer.signum(pos.method_10264() - previous.method_10264()), Integer.signum(pos.method_10260() - previous.method_10260()));
                return new class_3965(point, side, pos, false);
            }
            previous = pos;
        }
        // A miss always reports the up side here, where the game derives the side from the ray's
        // direction.
        return new class_3965(context.end, class_2350.field_11036, class_2338.ofFloored(context.end.field_1352, context.end.field_1351, context.end.field_1350), true);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only the sound's id is recorded, and nothing is played; position, volume, pitch and the
        // excluded player are dropped.
        sounds.add(sound.id());
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }

    public long method_8510() {
        return time;
    }

    public void tickTime() {
        time++;
    }
}
