/*
 * Checks how mod items look in a booted game: tooltip lines with their colours, the item bar, and
 * the layer tints. device builds a capture device with a given charge count and, when a mob id is
 * given, stored mob data with an optional custom name. tooltip describes each line as text
 * followed by its colour in brackets.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper.CapturedMobData;
import com.pelronex.mechacapture.util.StorageDiscHelper;

import host.ExampleGame;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class ItemDisplayTest {
    private static class_1799 device(int charges, String mob, String name) {
        class_1799 device = new class_1799(ModItems.CAPTURE_DEVICE);
        CaptureChargeHelper.setCharges(device, charges);
        if (mob != null) {
            // The mob is given as a full namespaced string, so ids outside minecraft, such as
            // othermod:glider, can be tested.
            MobCaptureHelper.applyCapturedMobData(device, new CapturedMobData(class_2960.method_12829(mob), new class_2487(),
                    name == null ? null : class_2561.method_43470(name)));
        }
        return device;
    }

    private static List<String> tooltip(ExampleGame game, class_1799 stack) {
        return game.tooltip(stack).stream().map(ExampleGame::describe).toList();
    }

    @Test
    void theDeviceTooltipFollowsItsState() {
        ExampleGame game = ExampleGame.boot();
        assertEquals(List.of("Capture Device", "Charges: 7/100 [gray]", "Empty [gray]", "Use on a mob to capture it [dark_gray]"),
                tooltip(game, device(7, null, null)));
        // With no charges, the fourth line changes from the capture hint to the charging hint.
        assertEquals("No charges left: charge it at a Charging Station [dark_gray]", tooltip(game, device(0, null, null)).get(3));
        // A filled device shows the mob and its name in place of Empty, and the release hint
        // appears even at 0 charges.
        assertEquals(List.of("Capture Device", "Charges: 0/100 [gray]", "Contains: Cow [aqua]", "Name: Bessie [gold]",
                "Use on a block or in the air to release [dark_gray]"), tooltip(game, device(0, "minecraft:cow", "Bessie")));
        assertEquals("Use on a block or in the air to release [dark_gray]", tooltip(game, device(3, "minecraft:pig", null)).get(3));
        // 36 of 100 charges over a 13-step bar is 4.68 steps, which shows as 5.
        assertEquals("true 5/13 #E5A60B", game.bar(device(36, null, null)));
    }

    @Test
    void theDiscBarRoundsUpSoAnyMobShows() {
        ExampleGame game = ExampleGame.boot();
        class_1799 disc = new class_1799(ModItems.STORAGE_DISC_MK5);
        // An empty Mk5 disc shows eight empty cells.
        assertEquals("[........] [red]", tooltip(game, disc).get(3));
        StorageDiscHelper.addStoredMob(disc, new CapturedMobData(class_2960.method_60656("cow"), new class_2487(), null));
        // One mob in 24 slots is 8 × 1/24 = 0.33 of a cell, rounded up to one filled cell so a
        // single stored mob is still visible.
        assertEquals(List.of("Storage Disc Mk5", "Slots: 24 [gray]", "Used: 1/24 [gray]", "[|.......] [red]"), tooltip(game, disc));
        // A full disc, 24 of 24, fills all eight cells.
        assertEquals("[||||||||]", StorageDiscHelper.buildProgressBarText(24, 24).getString());
    }

    @Test
    void theTintShowsTheCapturedMob() {
        ExampleGame game = ExampleGame.boot();
        // Layer 0 stays white. Only layer 1 carries a colour, which is fixed for an empty device
        // and for a listed mob such as the wolf.
        assertEquals(0xFFFFFFFF, game.tint(device(1, null, null), 0));
        assertEquals(0xFF100E0C, game.tint(device(1, null, null), 1));
        assertEquals(0xFF9E9E9E, game.tint(device(1, "minecraft:wolf", null), 1));
        // A mob with no listed colour still gets one: every red, green and blue channel lies
        // between 0x5A and 0xB9, and the colour is fully opaque.
        int unlisted = game.tint(device(1, "othermod:glider", null), 1);
        for (int shift : new int[]{0, 8, 16}) {
            int channel = (unlisted >> shift) & 0xFF;
            assertTrue(channel >= 0x5A && channel <= 0xB9, Integer.toHexString(unlisted));
        }
        assertEquals(0xFF000000, unlisted & 0xFF000000);
    }
}
