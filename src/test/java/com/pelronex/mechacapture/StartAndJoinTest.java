/*
 * Checks what starting the game and joining it do. The tests check that the come-here namespace
 * has the expected entry count in each registry, that five payload types and the default config
 * file exist, that the guide book is given only once per player or dropped when the inventory is
 * full, and that the creative tab lists its entries in order. modEntries counts only ids in that
 * namespace, so vanilla entries never affect the counts.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.registry.ModItems;

import host.ExampleGame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class StartAndJoinTest {
    private static long modEntries(Iterable<class_2960> ids) {
        long count = 0;
        for (class_2960 id : ids) {
            count += id.getNamespace().equals("come-here") ? 1 : 0;
        }
        return count;
    }

    @Test
    void startRegistersEverythingAndWritesTheDefaultConfig() throws Exception {
        ExampleGame.boot();
        // Each count is per registry. The first one, 15, matches the fifteen creative tab entries
        // checked below.
        assertEquals(15, modEntries(class_7923.field_41178.getIds()));
        assertEquals(3, modEntries(class_7923.field_41175.getIds()));
        assertEquals(3, modEntries(class_7923.field_41181.getIds()));
        assertEquals(2, modEntries(class_7923.field_41187.getIds()));
        assertEquals(1, modEntries(class_7923.field_44687.getIds()));
        assertEquals(3, modEntries(class_7923.field_41189.getIds()));
        // Client-to-server and server-to-client payload ids together make five; the sum does not
        // fix how they split.
        assertEquals(5, PayloadTypeRegistry.playC2S().ids().size() + PayloadTypeRegistry.playS2C().ids().size());
        // Booting writes come-here.json to the config directory, and its default contents must
        // name both the ender dragon and the wither.
        String config = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("come-here.json"));
        assertTrue(config.contains("minecraft:ender_dragon") && config.contains("minecraft:wither"), config);
    }

    @Test
    void firstJoinGivesOneGuideBookAndRejoiningGivesNone() {
        ExampleGame game = ExampleGame.boot();
        game.join();
        // Rejoining without clearing anything still leaves a single book in slot 0, and the
        // guide_received tag on the player marks it as given.
        game.rejoin();
        assertEquals(List.of("slot 0: 1 x Mecha Capture Manual"), game.inventory());
        assertTrue(game.player.method_5752().contains("come-here.guide_received"));
    }

    @Test
    void aFullInventoryDropsTheBookAtThePlayersFeet() {
        ExampleGame game = ExampleGame.boot();
        game.join();
        // Clearing the inventory and the player's tags makes the next join count as a first join
        // again.
        game.player.method_31548().method_5448();
        game.player.method_5752().clear();
        // All 36 inventory slots are filled, so the book has no free slot to go into.
        for (int i = 0; i < 36; i++) {
            game.player.method_31548().method_5447(i, new class_1799(class_1802.field_8803, 16));
        }
        game.rejoin();
        class_1542 dropped = (class_1542) game.world.getEntities().stream().filter(e -> e instanceof class_1542).findFirst().orElseThrow();
        assertTrue(dropped.getStack().method_31574(ModItems.GUIDE_BOOK));
        // The book is dropped at exactly the player's position, compared as formatted vectors.
        assertEquals(game.player.method_19538().toString(), dropped.method_19538().toString());
    }

    @Test
    void usingTheGuideBookOpensTheManual() {
        ExampleGame game = ExampleGame.boot();
        game.join();
        // Uses the book given on join, which is held in slot 0.
        game.use();
        assertEquals("come-here:manual", String.valueOf(game.openBook()));
        assertTrue(game.world.sounds.contains("minecraft:item.book.page_turn"));
        // Using the book also sets that data component to TRUE on the held stack.
        assertEquals(Boolean.TRUE, game.held().method_57824(class_9334.field_49641));
    }

    @Test
    void theCreativeTabListsItsFifteenEntriesInOrder() {
        ExampleGame.boot();
        // The game is booted twice, and the tab still lists each entry exactly once, so a repeated
        // boot adds no duplicates. The order is the manual, the device, three blocks, five parts
        // and then five discs.
        List<String> names = ExampleGame.boot().creativeTab("come-here:main").stream().map(s -> s.getName().getString()).toList();
        assertEquals(List.of("Mecha Capture Manual", "Capture Device", "Capture Station", "Charging Station", "Display Pedestal",
                "Upper Shell", "Left Belt", "Main Container", "Right Belt", "Bottom Shell", "Storage Disc", "Storage Disc Mk2",
                "Storage Disc Mk3", "Storage Disc Mk4", "Storage Disc Mk5"), names);
        // The tab registered under come-here:main shows "Mecha Capture" as its title.
        assertEquals("Mecha Capture", class_7923.field_44687.method_10223(class_2960.method_12829("come-here:main")).getDisplayName().getString());
    }
}
