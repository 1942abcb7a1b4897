/*
 * Loads the mod's recipes into a booted game and crafts 3x3 grids with them. grid turns nine
 * items, with null for a blank cell, into stacks in row-major order. withRecipes also checks that
 * exactly six recipes load. The tests cover a guide book recipe that ignores position but rejects
 * extra items, a shaped capture device recipe that rejects mirroring and extras, and a chain of
 * disc upgrades that must carry the stored mobs through.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.MobCaptureHelper.CapturedMobData;
import com.pelronex.mechacapture.util.StorageDiscHelper;

import host.ExampleGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class CraftingTest {
    private static List<class_1799> grid(class_1935... items) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1935 item : items) {
            // A null cell becomes the empty stack rather than a null entry, so the crafting grid
            // always holds nine real stacks.
            stacks.add(item == null ? class_1799.field_8037 : new class_1799(item));
        }
        return stacks;
    }

    private static ExampleGame withRecipes() throws Exception {
        ExampleGame game = ExampleGame.boot();
        // The tests here exercise six recipes: the guide book, the device and four disc upgrades.
        assertEquals(6, game.loadRecipes().size());
        return game;
    }

    @Test
    void aBookAndAnEggAnywhereMakeTheGuideBookAndNothingElseMayJoin() throws Exception {
        ExampleGame game = withRecipes();
        // The two ingredients in cells 2 and 6 of an otherwise empty grid still craft the book, so
        // their position does not matter.
        assertTrue(game.craft(grid(null, null, class_1802.field_8803, null, null, null, class_1802.field_8529, null, null)).method_31574(ModItems.GUIDE_BOOK));
        // A second copy of one ingredient, or any other extra item (next line), makes the craft
        // fail with an empty result.
        assertTrue(game.craft(grid(class_1802.field_8529, class_1802.field_8529, class_1802.field_8803, null, null, null, null, null, null)).method_7960());
        assertTrue(game.craft(grid(class_1802.field_8529, class_1802.DIAMOND, class_1802.field_8803, null, null, null, null, null, null)).method_7960());
    }

    @Test
    void theFivePartsMakeADeviceOnlyInTheirPlaces() throws Exception {
        ExampleGame game = withRecipes();
        class_1792 up = ModItems.UPPER_SHELL, left = ModItems.LEFT_BELT, mid = ModItems.MAIN_CONTAINER, right = ModItems.RIGHT_BELT, down = ModItems.BOTTOM_SHELL;
        // The parts form a plus shape. The upper shell is top centre, the left belt, container and
        // right belt fill the middle row, and the bottom shell is below.
        assertTrue(game.craft(grid(null, up, null, left, mid, right, null, down, null)).method_31574(ModItems.CAPTURE_DEVICE));
        assertTrue(game.craft(grid(null, up, null, right, mid, left, null, down, null)).method_7960(), "mirrored");
        assertTrue(game.craft(grid(null, up, class_1802.field_8803, left, mid, right, null, down, null)).method_7960(), "an extra item");
    }

    @Test
    void anUpgradedDiscKeepsItsStoredMobsThroughEveryTier() throws Exception {
        ExampleGame game = withRecipes();
        class_1799 disc = new class_1799(ModItems.STORAGE_DISC);
        StorageDiscHelper.addStoredMob(disc, new CapturedMobData(class_2960.method_60656("cow"), new class_2487(), class_2561.method_43470("Moo")));
        StorageDiscHelper.addStoredMob(disc, new CapturedMobData(class_2960.method_60656("pig"), new class_2487(), null));
        class_1935[] materials = {class_1802.IRON_INGOT, class_1802.GOLD_INGOT, class_1802.DIAMOND, class_1802.NETHERITE_INGOT};
        class_1792[] tiers = {ModItems.STORAGE_DISC_MK2, ModItems.STORAGE_DISC_MK3, ModItems.STORAGE_DISC_MK4, ModItems.STORAGE_DISC_MK5};
        for (int i = 0; i < 4; i++) {
            // Each upgrade puts four of that tier's material in the edge cells 1, 3, 5 and 7. The
            // order is iron, gold, diamond, then netherite for Mk2 to Mk5.
            List<class_1799> stacks = grid(null, materials[i], null, materials[i], null, materials[i], null, materials[i], null);
            // The centre cell gets the disc from the previous craft, so each result feeds the next
            // tier.
            stacks.set(4, disc);
            disc = game.craft(stacks);
            assertTrue(disc.method_31574(tiers[i]), String.valueOf(disc));
            // After every tier the stored mobs stay in their original order, cow first.
            assertEquals(List.of("minecraft:cow", "minecraft:pig"), StorageDiscHelper.getStoredMobs(disc).stream().map(m -> m.entityId().toString()).toList());
        }
        // The custom name on the first stored mob survives all four crafts.
        assertEquals("Moo", StorageDiscHelper.getStoredMobs(disc).get(0).customName().getString());
    }
}
