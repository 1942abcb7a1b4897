/*
 * Builds one creative inventory tab, with the capture device as its icon and a translated title,
 * and registers it as "come-here:main". The tab object is built when the class loads. The icon
 * supplier and the entries lambda read ModItems and ModBlocks only when they are invoked, so those
 * must be filled in by then.
 */
package com.pelronex.mechacapture.registry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItemGroups {
    public static final class_1761 MAIN = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ModItems.CAPTURE_DEVICE))
            .method_47321(class_2561.method_43471("itemGroup.come-here.main"))
            .method_47317((displayContext, entries) -> {
                // Entries appear in the order added: the guide book, the device, the three station
                // blocks, the five parts, then the discs from the first tier up to MK5.
                entries.method_45421(ModItems.GUIDE_BOOK);
                entries.method_45421(ModItems.CAPTURE_DEVICE);
                entries.method_45421(ModBlocks.CAPTURE_STATION);
                entries.method_45421(ModBlocks.CHARGING_STATION);
                entries.method_45421(ModBlocks.DISPLAY_PEDESTAL);
                entries.method_45421(ModItems.UPPER_SHELL);
                entries.method_45421(ModItems.LEFT_BELT);
                entries.method_45421(ModItems.MAIN_CONTAINER);
                entries.method_45421(ModItems.RIGHT_BELT);
                entries.method_45421(ModItems.BOTTOM_SHELL);
                entries.method_45421(ModItems.STORAGE_DISC);
                entries.method_45421(ModItems.STORAGE_DISC_MK2);
                entries.method_45421(ModItems.STORAGE_DISC_MK3);
                entries.method_45421(ModItems.STORAGE_DISC_MK4);
                entries.method_45421(ModItems.STORAGE_DISC_MK5);
            })
            .method_47324();

    private ModItemGroups() {
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("come-here", "main"), MAIN);
    }
}
