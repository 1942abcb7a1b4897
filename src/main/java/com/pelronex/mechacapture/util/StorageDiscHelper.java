/*
 * Manages the list of captured mobs kept under the StoredMobs key of a disc's custom data, using
 * StackNbt. Every change follows one path: read the list with getStoredMobs, copy it into an
 * ArrayList, edit the copy and pass it to writeStoredMobs. writeStoredMobs trims the list to the
 * disc's capacity and drops the key when the list is empty. Capacity and bar color come from
 * StorageDiscItem, with fallbacks for other items.
 */
package com.pelronex.mechacapture.util;

import com.pelronex.mechacapture.item.StorageDiscItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class StorageDiscHelper {
    public static final int MOB_SLOTS_MK1 = 4;
    public static final int MOB_SLOTS_MK2 = 8;
    public static final int MOB_SLOTS_MK3 = 12;
    public static final int MOB_SLOTS_MK4 = 16;
    public static final int MOB_SLOTS_MK5 = 24;
    public static final String STORED_MOBS_KEY = "StoredMobs";

    private StorageDiscHelper() {}

    public static boolean isStorageDisc(class_1799 stack) {
        return stack.method_7909() instanceof StorageDiscItem;
    }

    public static int getMaxSlots(class_1799 disc) {
        // Stacks that are not storage discs fall back to the smallest capacity, MOB_SLOTS_MK1 (4).
        return disc.method_7909() instanceof StorageDiscItem storageDisc ? storageDisc.getMaxSlots() : MOB_SLOTS_MK1;
    }

    public static List<MobCaptureHelper.CapturedMobData> getStoredMobs(class_1799 disc) {
        // A missing key or a key of the wrong tag type yields an immutable empty list, which is
        // why the editing methods copy it into an ArrayList first.
        if (!StackNbt.contains(disc, STORED_MOBS_KEY, 9)) return List.of();
        return MobCaptureHelper.readStoredMobList(StackNbt.getOrCreate(disc).method_10554(STORED_MOBS_KEY, 10));
    }

    public static int getUsedSlots(class_1799 disc) {
        return getStoredMobs(disc).size();
    }

    public static boolean isFull(class_1799 disc) {
        return getUsedSlots(disc) >= getMaxSlots(disc);
    }

    public static boolean addStoredMob(class_1799 disc, MobCaptureHelper.CapturedMobData mob) {
        // Without this check, writeStoredMobs would trim the list back to capacity and silently
        // drop the new last entry.
        if (isFull(disc)) return false;
        List<MobCaptureHelper.CapturedMobData> mobs = new ArrayList<>(getStoredMobs(disc));
        mobs.add(mob);
        writeStoredMobs(disc, mobs);
        return true;
    }

    public static boolean removeStoredMob(class_1799 disc, int index) {
        List<MobCaptureHelper.CapturedMobData> mobs = new ArrayList<>(getStoredMobs(disc));
        // Out-of-range indexes, including any index on an empty disc, return false and leave the
        // disc untouched.
        if (index < 0 || index >= mobs.size()) return false;
        mobs.remove(index);
        writeStoredMobs(disc, mobs);
        return true;
    }

    public static MobCaptureHelper.CapturedMobData takeStoredMob(class_1799 disc, int index) {
        List<MobCaptureHelper.CapturedMobData> mobs = new ArrayList<>(getStoredMobs(disc));
        // Unlike removeStoredMob, this returns the removed entry, and returns null for a bad
        // index.
        if (index < 0 || index >= mobs.size()) return null;
        MobCaptureHelper.CapturedMobData removed = mobs.remove(index);
        writeStoredMobs(disc, mobs);
        return removed;
    }

    public static void writeStoredMobs(class_1799 disc, List<MobCaptureHelper.CapturedMobData> mobs) {
        int maxSlots = getMaxSlots(disc);
        // Keeps the first maxSlots entries. For example, 10 mobs written to an 8-slot disc keep
        // indexes 0 to 7.
        if (mobs.size() > maxSlots) {
            mobs = new ArrayList<>(mobs.subList(0, maxSlots));
        }
        if (mobs.isEmpty()) {
            StackNbt.removeKey(disc, STORED_MOBS_KEY);
            return;
        }
        // This copy is needed because mobs is reassigned above, and the lambda can capture only
        // effectively final locals.
        List<MobCaptureHelper.CapturedMobData> finalMobs = mobs;
        StackNbt.modify(disc, nbt -> nbt.method_10566(STORED_MOBS_KEY, MobCaptureHelper.writeStoredMobList(finalMobs)));
    }

    public static void copyStoredMobs(class_1799 source, class_1799 target) {
        // Goes through writeStoredMobs, so a source with more mobs than the target holds is
        // truncated, and an empty source clears the target's list.
        writeStoredMobs(target, new ArrayList<>(getStoredMobs(source)));
    }

    public static class_2561 buildProgressBarText(int used, int max) {
        // With 8 segments, 1 of 24 gives (8 + 23) / 24 = 1 filled and 24 of 24 gives 8. A max of
        // zero gives an empty bar instead of dividing by zero.
        int segments = 8;
        // Round up so any stored mob shows at least one filled segment.
        int filled = max == 0 ? 0 : Math.min(segments, (used * segments + max - 1) / max);
        StringBuilder bar = new StringBuilder(segments);
        for (int i = 0; i < segments; i++) {
            bar.append(i < filled ? '|' : '.');
        }
        return class_2561.method_43470("[" + bar + "]");
    }

    public static class_124 getProgressBarColor(class_1799 disc) {
        // Stacks that are not storage discs get a fixed default color.
        return disc.method_7909() instanceof StorageDiscItem storageDisc
                ? storageDisc.getProgressBarColor()
                : class_124.field_1062;
    }
}
