/*
 * JUnit tests that drive the mod through ExampleGame. A capture device with a chosen charge count
 * is used on spawned mobs to capture them, then on a block or in the air to release them. The
 * tests check the entities, the device's data, the player's red messages and the client's particle
 * counts. The last test writes config files into the Fabric config directory and reloads
 * MobCaptureConfig between checks. Each test boots its own game.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.config.MobCaptureConfig;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;

import host.ExampleGame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3468;

import org.junit.jupiter.api.Test;

class CaptureReleaseTest {
    /**
     * The game runs 30 ticks after the join before the device is handed over; its charge count
     * starts as given, so a capture with 3 leaves 2, as the first test checks.
     */
    private static ExampleGame gameWithDevice(int charges) {
        ExampleGame game = ExampleGame.boot();
        game.join();
        game.tick(30);
        class_1799 device = new class_1799(ModItems.CAPTURE_DEVICE);
        CaptureChargeHelper.setCharges(device, charges);
        game.give(device);
        return game;
    }

    private static class_1297 released(ExampleGame game, String type) {
        // Finds the first world entity whose method_5864 prints as the given id, or null; a
        // captured mob is gone from the world, so a match means it was released.
        return game.world.getEntities().stream().filter(e -> e.method_5864().toString().equals(type)).findFirst().orElse(null);
    }

    @Test
    void aCapturedCowIsReleasedWithItsDataNameAndTheAnimation() {
        ExampleGame game = gameWithDevice(3);
        class_2487 extra = new class_2487();
        // An "Age" of -2400 is extra data that must survive capture and release; it is read back
        // from the released cow.
        extra.method_10569("Age", -2400);
        class_1297 cow = game.spawn("minecraft:cow", 2.5, 64, 0.5, "Bessie", extra);

        assertEquals(class_1269.field_5812, game.useOn(cow));
        assertTrue(cow.method_31481());
        assertFalse(game.world.getEntities().contains(cow));
        assertEquals("minecraft:cow", String.valueOf(MobCaptureHelper.getCapturedEntityId(game.held())));
        assertEquals("Bessie", MobCaptureHelper.getCapturedCustomName(game.held()).getString());
        assertEquals(2, CaptureChargeHelper.getCharges(game.held()));
        assertEquals(1, game.player.stats.get(class_3468.field_15372.method_14956(ModItems.CAPTURE_DEVICE)));
        assertEquals(class_1268.MAIN_HAND, game.player.getSwungHand());
        // Particles are counted after 23 ticks and again after 24: exactly 3
        // class_2398.field_11214 particles appear on the 24th tick, and no more in the next 5.
        game.tick(23);
        int particles = game.clientWorld.particleCounts().getOrDefault(class_2398.field_11214, 0);
        game.tick(1);
        assertEquals(particles + 3, game.clientWorld.particleCounts().get(class_2398.field_11214));
        game.tick(5);
        assertEquals(particles + 3, game.clientWorld.particleCounts().get(class_2398.field_11214), "the effect ended after 24 ticks");

        // The player's method_36456 value of 90 is read back from the cow's method_36454, and the
        // cow lands above the centre of the clicked block (3, 63, 3), at (3.5, 64.0, 3.5).
        game.player.method_36456(90.0F);
        assertEquals(class_1269.field_21466, game.useOnBlock(new class_2338(3, 63, 3), class_2350.field_11036));
        class_1309 back = (class_1309) released(game, "minecraft:cow");
        assertNotNull(back);
        assertEquals("(3.50, 64.00, 3.50)", back.method_19538().toString());
        assertEquals("Bessie", back.method_5797().getString());
        assertEquals(-2400, back.method_5647(new class_2487()).method_10550("Age"));
        assertEquals(90.0F, back.method_36454());
        assertFalse(MobCaptureHelper.isFilled(game.held()));
        // The released cow starts invisible and is visible again within 2 ticks.
        assertTrue(back.isInvisible());
        game.tick(2);
        assertFalse(back.isInvisible());
    }

    @Test
    void releasingInTheAirUsesTheBlockLookedAtOrAPointAhead() {
        ExampleGame game = gameWithDevice(2);
        game.useOn(game.spawn("minecraft:pig", 1.5, 64, 0.5, null, null));
        // With pitch 90 the pig lands on the floor under the player, at (0.5, 64, 0.5); with pitch
        // 0 it lands at a point ahead, (0.5, 64, 2.0), 1.5 from the player's z.
        game.player.setPitch(90.0F);
        game.use();
        assertEquals("(0.50, 64.00, 0.50)", released(game, "minecraft:pig").method_19538().toString());

        // Recapturing the pig spends the device's second and last charge.
        game.useOn(released(game, "minecraft:pig"));
        game.player.setPitch(0.0F);
        game.use();
        assertEquals("(0.50, 64.00, 2.00)", released(game, "minecraft:pig").method_19538().toString());
    }

    @Test
    void capturesAreRefusedWithARedMessageAndNothingChanges() {
        // Of six attempts, only the four refusals with messages show up, in order. The spectator
        // attempt gets class_1269.field_5811 and no message. Only the sheep capture spends a
        // charge, so 5 becomes 4.
        ExampleGame game = gameWithDevice(0);
        class_1297 sheep = game.spawn("minecraft:sheep", 1.5, 64, 0.5, null, null);
        assertEquals(class_1269.field_5814, game.useOn(sheep));

        CaptureChargeHelper.setCharges(game.held(), 5);
        game.player.spectator = true;
        assertEquals(class_1269.field_5811, game.useOn(sheep));
        assertFalse(sheep.method_31481(), "a spectator captures nothing");
        game.player.spectator = false;
        assertEquals(class_1269.field_5814, game.useOn(game.spawn("minecraft:wither", 1.5, 64, 3.5, null, null)));
        // A second boot supplies another server only to build a player entity, and capturing a
        // player is refused like capturing the wither.
        ExampleGame other = ExampleGame.boot();
        assertEquals(class_1269.field_5814, game.useOn(new net.minecraft.class_3222(other.server, game.world)));
        game.useOn(sheep);
        assertEquals(class_1269.field_5814, game.useOn(game.spawn("minecraft:wolf", 1.5, 64, 2.5, null, null)));

        assertEquals(List.of("The device has no charges [red]", "This mob cannot be captured [red]",
                "This mob cannot be captured [red]", "The device already holds a mob [red]"), game.messages());
        assertEquals(4, CaptureChargeHelper.getCharges(game.held()));
        assertEquals("minecraft:sheep", String.valueOf(MobCaptureHelper.getCapturedEntityId(game.held())));
    }

    @Test
    void withNoRoomTheMobStaysInTheDevice() {
        ExampleGame game = gameWithDevice(1);
        game.useOn(game.spawn("minecraft:villager", 1.5, 64, 0.5, null, null));
        // Fills x -2 to 3, y 60 to 76 and z -2 to 3 with stone, burying the player's spot, so
        // neither the release on block (0, 70, 0) nor the release in the air finds room.
        for (int x = -2; x <= 3; x++) {
            for (int y = 60; y <= 76; y++) {
                for (int z = -2; z <= 3; z++) {
                    game.place(new class_2338(x, y, z), class_2246.STONE);
                }
            }
        }
        assertEquals(class_1269.field_5814, game.useOnBlock(new class_2338(0, 70, 0), class_2350.NORTH));
        assertTrue(MobCaptureHelper.isFilled(game.held()));
        assertEquals(class_1269.field_5814, game.use());
        assertTrue(MobCaptureHelper.isFilled(game.held()));
        assertEquals("There is no room to release the mob here [red]", game.messages().get(0));
    }

    @Test
    void theBlacklistComesFromTheConfigFileOrTheLegacyOne() throws Exception {
        // The files go into the real config directory; the finally block deletes both and reloads,
        // so later tests see the defaults again.
        Path dir = FabricLoader.getInstance().getConfigDir();
        Path config = dir.resolve("come-here.json");
        Path legacy = dir.resolve("mecha-capture.json");
        ExampleGame.boot();
        try {
            // The file's list replaces the defaults: with it, the wither is capturable and the cow
            // is not, and the entry that is not a valid id does not stop the load.
            Files.writeString(config, "{\"blacklist\": [\"minecraft:cow\", \"Not An Id!\"]}");
            MobCaptureConfig.load();
            assertFalse(MobCaptureConfig.isCapturable(class_1299.COW));
            assertTrue(MobCaptureConfig.isCapturable(class_1299.WITHER));
            // Truncated JSON falls back to the defaults, which allow the cow and refuse the
            // wither.
            Files.writeString(config, "{\"blacklist\": [\"minecraft:cow\"");
            MobCaptureConfig.load();
            assertTrue(MobCaptureConfig.isCapturable(class_1299.COW), "a broken file falls back to the defaults");
            assertFalse(MobCaptureConfig.isCapturable(class_1299.WITHER));

            // mecha-capture.json is read here, once come-here.json is gone; its pig entry refuses
            // pigs, and class_1299.field_6097 is refused as well.
            Files.delete(config);
            Files.writeString(legacy, "{\"blacklist\": [\"minecraft:pig\"]}");
            MobCaptureConfig.load();
            assertFalse(MobCaptureConfig.isCapturable(class_1299.PIG));
            assertTrue(MobCaptureConfig.isCapturable(class_1299.COW));
            assertFalse(MobCaptureConfig.isCapturable(class_1299.field_6097));
        } finally {
            Files.deleteIfExists(config);
            Files.deleteIfExists(legacy);
            MobCaptureConfig.load();
        }
        // After cleanup the defaults are back, and they refuse ENDER_DRAGON.
        assertFalse(MobCaptureConfig.isCapturable(class_1299.ENDER_DRAGON));
    }
}
