/*
 * Declares each item of the mod as a static final instance, created when the class first loads.
 * register() then adds each instance to the item registry under the "come-here" namespace through
 * id(). The guide book, the capture device and the five storage disc tiers stack to one. The five
 * shell, belt and container parts are plain items with default settings. Each disc tier gets its
 * mob slot count from StorageDiscHelper and its own formatting constant, and StorageDiscItem
 * receives both.
 */
package com.pelronex.mechacapture.registry;

import com.pelronex.mechacapture.item.CaptureDeviceItem;
import com.pelronex.mechacapture.item.GuideBookItem;
import com.pelronex.mechacapture.item.StorageDiscItem;
import com.pelronex.mechacapture.util.StorageDiscHelper;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public final class ModItems {
    /**
     * Besides a stack size of one, these settings set a data component to true by default, so
     * every new guide book stack starts with that value.
     */
    public static final GuideBookItem GUIDE_BOOK = new GuideBookItem(new class_1792.class_1793().method_7889(1).method_57349(class_9334.field_49641, true));
    public static final CaptureDeviceItem CAPTURE_DEVICE = new CaptureDeviceItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 UPPER_SHELL = new class_1792(new class_1792.class_1793());
    public static final class_1792 LEFT_BELT = new class_1792(new class_1792.class_1793());
    public static final class_1792 MAIN_CONTAINER = new class_1792(new class_1792.class_1793());
    public static final class_1792 RIGHT_BELT = new class_1792(new class_1792.class_1793());
    public static final class_1792 BOTTOM_SHELL = new class_1792(new class_1792.class_1793());
    /**
     * The first tier has no MK suffix in its field name or id. Tiers two to five follow the same
     * pattern, each with its own slot constant and formatting constant.
     */
    public static final StorageDiscItem STORAGE_DISC = new StorageDiscItem(new class_1792.class_1793().method_7889(1), StorageDiscHelper.MOB_SLOTS_MK1, class_124.field_1062);
    public static final StorageDiscItem STORAGE_DISC_MK2 = new StorageDiscItem(new class_1792.class_1793().method_7889(1), StorageDiscHelper.MOB_SLOTS_MK2, class_124.field_1060);
    public static final StorageDiscItem STORAGE_DISC_MK3 = new StorageDiscItem(new class_1792.class_1793().method_7889(1), StorageDiscHelper.MOB_SLOTS_MK3, class_124.field_1076);
    public static final StorageDiscItem STORAGE_DISC_MK4 = new StorageDiscItem(new class_1792.class_1793().method_7889(1), StorageDiscHelper.MOB_SLOTS_MK4, class_124.field_1054);
    public static final StorageDiscItem STORAGE_DISC_MK5 = new StorageDiscItem(new class_1792.class_1793().method_7889(1), StorageDiscHelper.MOB_SLOTS_MK5, class_124.field_1061);

    private ModItems() {
    }

    /**
     * Each id is given explicitly, so the order of these calls does not change any id, and every
     * path here is distinct.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41178, id("guide_book"), GUIDE_BOOK);
        class_2378.method_10230(class_7923.field_41178, id("capture_device"), CAPTURE_DEVICE);
        class_2378.method_10230(class_7923.field_41178, id("upper_shell"), UPPER_SHELL);
        class_2378.method_10230(class_7923.field_41178, id("left_belt"), LEFT_BELT);
        class_2378.method_10230(class_7923.field_41178, id("main_container"), MAIN_CONTAINER);
        class_2378.method_10230(class_7923.field_41178, id("right_belt"), RIGHT_BELT);
        class_2378.method_10230(class_7923.field_41178, id("bottom_shell"), BOTTOM_SHELL);
        class_2378.method_10230(class_7923.field_41178, id("storage_disc"), STORAGE_DISC);
        class_2378.method_10230(class_7923.field_41178, id("storage_disc_mk2"), STORAGE_DISC_MK2);
        class_2378.method_10230(class_7923.field_41178, id("storage_disc_mk3"), STORAGE_DISC_MK3);
        class_2378.method_10230(class_7923.field_41178, id("storage_disc_mk4"), STORAGE_DISC_MK4);
        class_2378.method_10230(class_7923.field_41178, id("storage_disc_mk5"), STORAGE_DISC_MK5);
    }

    /**
     * Builds "come-here:<path>". For example, id("storage_disc_mk3") gives
     * come-here:storage_disc_mk3, the same namespace the other registries use.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("come-here", path);
    }
}
