/*
 * JUnit tests for the capture station. Most tests open a station at (2, 64, 0) through
 * ExampleGame, shift-click a device and a storage disc into it, and then press the screen's
 * buttons or send CaptureStationNetworking actions directly. Each test checks the server block
 * entity's stored mobs and slots, and the client copy where that matters. One test loads an older
 * mob list saved under "StoredMobs" and watches it move onto the installed disc across reloads.
 * The last test checks CaptureStationLayout.fit with no game at all.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.block.entity.CaptureStationBlockEntity;
import com.pelronex.mechacapture.network.CaptureStationNetworking;
import com.pelronex.mechacapture.network.CaptureStationNetworking.Action;
import com.pelronex.mechacapture.registry.ModBlocks;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.screen.CaptureStationLayout;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper.CapturedMobData;
import com.pelronex.mechacapture.util.StorageDiscHelper;

import host.ExampleGame;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4185;
import net.minecraft.class_5455;

import org.junit.jupiter.api.Test;

class CaptureStationTest {
    private static final class_2338 POS = new class_2338(2, 64, 0);

    /**
     * The id is given as a bare path, which prints back in full, as in "minecraft:cow"; the NBT is
     * empty and the name is optional.
     */
    private static CapturedMobData mob(String type, String name) {
        return new CapturedMobData(class_2960.method_60656(type), new class_2487(), name == null ? null : class_2561.method_43470(name));
    }

    private static class_1799 disc(int stored) {
        // More than 4 mobs get the MK2 disc, since the plain disc is full at 4; mobs alternate cow
        // and pig, and only the first is named Daisy, so disc(3) holds Daisy the cow, a pig and a
        // cow.
        class_1799 disc = new class_1799(stored > 4 ? ModItems.STORAGE_DISC_MK2 : ModItems.STORAGE_DISC);
        for (int i = 0; i < stored; i++) {
            StorageDiscHelper.addStoredMob(disc, mob(i % 2 == 0 ? "cow" : "pig", i == 0 ? "Daisy" : null));
        }
        return disc;
    }

    /** An open station given a device (filled with a named wolf when asked) and a disc, both shift-clicked in. */
    private static ExampleGame open(int charges, boolean filled, class_1799 disc) {
        ExampleGame game = ExampleGame.boot();
        game.join();
        game.place(POS, ModBlocks.CAPTURE_STATION);
        class_1799 device = new class_1799(ModItems.CAPTURE_DEVICE);
        CaptureChargeHelper.setCharges(device, charges);
        if (filled) {
            MobCaptureHelper.applyCapturedMobData(device, mob("wolf", "Rex"));
        }
        // The device goes to inventory slot 1 and the disc to slot 2; shift-clicking screen slots
        // 30 and 31 then moves them into station slot 0 (device) and slot 1 (disc), as the tests
        // read them back with method_5438.
        game.player.method_31548().method_5447(1, device);
        game.player.method_31548().method_5447(2, disc);
        game.useOnBlock(POS, class_2350.field_11036);
        game.shiftClick(30);
        game.shiftClick(31);
        game.tick(1);
        return game;
    }

    private static CaptureStationBlockEntity station(ExampleGame game) {
        return (CaptureStationBlockEntity) game.world.method_8321(POS);
    }

    private static List<class_4185> buttons(ExampleGame game, String label) {
        // Collects the open screen's class_4185 children with exactly this label, in child order;
        // there is one Delete per stored row, so get(6) is the seventh row's.
        return game.client.field_1755.children().stream().filter(c -> c instanceof class_4185 b && b.method_25369().getString().equals(label))
                .map(c -> (class_4185) c).toList();
    }

    private static void press(ExampleGame game, class_4185 button) {
        // Clicks 2 pixels inside the button's top-left corner, then ticks once before the test
        // reads the station.
        game.click(button.method_46426() + 2, button.method_46427() + 2);
        game.tick(1);
    }

    @Test
    void storeUnstoreAndDeleteThroughTheButtons() {
        ExampleGame game = open(2, true, disc(1));
        // Store puts Rex after Daisy on the disc; Unstore then takes back the first stored mob,
        // Daisy, and the device ends with 1 charge out of 2.
        press(game, buttons(game, "Store").get(0));
        assertEquals(List.of("Daisy", "Rex"), station(game).getStoredMobs().stream()
                .map(m -> m.customName() == null ? "-" : m.customName().getString()).toList());
        assertFalse(MobCaptureHelper.isFilled(station(game).method_5438(0)));

        press(game, buttons(game, "Unstore").get(0));
        assertEquals("Daisy", MobCaptureHelper.getCapturedCustomName(station(game).method_5438(0)).getString());
        assertEquals(1, CaptureChargeHelper.getCharges(station(game).method_5438(0)));
        assertFalse(buttons(game, "Unstore").get(0).field_22763, "the device is filled now");

        // Delete asks for confirmation: after Cancel the one mob is still there, and two Delete
        // presses remove it, which the client copy's disc shows as 0 used slots.
        press(game, buttons(game, "Delete").get(0));
        press(game, buttons(game, "Cancel").get(0));
        assertEquals(1, station(game).getStoredMobs().size());
        press(game, buttons(game, "Delete").get(0));
        press(game, buttons(game, "Delete").get(0));
        assertEquals(0, station(game).getStoredMobs().size());
        assertEquals(0, StorageDiscHelper.getUsedSlots(((CaptureStationBlockEntity) game.clientWorld.method_8321(POS)).method_5438(1)));
    }

    @Test
    void theStationRefusesWhatItCannotDo() {
        // disc(4) fills the plain disc, so Store is disabled, and the server refuses the raw
        // actions too: STORE onto a full disc, UNSTORE into a filled device, and DELETE at 4 and
        // at -1, outside indexes 0 to 3.
        ExampleGame game = open(1, true, disc(4));
        assertFalse(buttons(game, "Store").get(0).field_22763, "the disc is full");
        CaptureStationNetworking.send(Action.STORE, POS, 0);
        CaptureStationNetworking.send(Action.UNSTORE, POS, 0);
        CaptureStationNetworking.send(Action.DELETE, POS, 4);
        CaptureStationNetworking.send(Action.DELETE, POS, -1);
        assertEquals(4, station(game).getStoredMobs().size());
        assertTrue(MobCaptureHelper.isFilled(station(game).method_5438(0)));

        // With an empty device at 0 charges, UNSTORE is refused; once the disc is shift-clicked
        // out of screen slot 1, the station has no disc and an empty list.
        ExampleGame empty = open(0, false, disc(2));
        CaptureStationNetworking.send(Action.UNSTORE, POS, 0);
        assertEquals(2, station(empty).getStoredMobs().size());
        empty.shiftClick(1);
        CaptureStationNetworking.send(Action.DELETE, POS, 0);
        assertFalse(station(empty).hasDisc());
        assertEquals(List.of(), station(empty).getStoredMobs());
    }

    @Test
    void theListScrollsWithTheWheelAndTheBar() {
        // Seven mobs on an MK2 disc overflow the list: the seventh Delete button starts with
        // field_22764 false.
        ExampleGame game = open(1, true, disc(7));
        class_4185 lastDelete = buttons(game, "Delete").get(6);
        assertFalse(lastDelete.field_22764);
        int y = lastDelete.method_46427();
        class_4185 store = buttons(game, "Store").get(0);
        // The bar is reached 62 px to the right of Store, and the list top is taken as 8 px above
        // it.
        int barX = store.method_46426() + 62;
        int listTop = store.method_46427() - 8;
        // A wheel step of -5 over the list, then 20 ticks and a render, before the buttons'
        // positions are read again.
        game.client.field_1755.method_25401(store.method_46426() - 100, listTop, 0, -5);
        game.tick(20);
        game.client.renderScreen();
        lastDelete = buttons(game, "Delete").get(6);
        assertTrue(lastDelete.method_46427() < y && lastDelete.field_22764, "the wheel scrolled the rows up");

        // Pressing the bar 60 px down and dragging it 60 px up to the list top puts the rows back
        // where they started.
        game.client.field_1755.method_25402(barX, listTop + 60, 0);
        game.client.field_1755.method_25403(barX, listTop, 0, 0, -60);
        game.client.renderScreen();
        assertEquals(y, buttons(game, "Delete").get(6).method_46427(), "dragging the bar to the top scrolls back");
        game.client.field_1755.method_25406(barX, listTop, 0);
    }

    @Test
    void aLegacyStoredMobListMovesOntoTheInstalledDisc() {
        // disc(2) holds a cow and a pig; three legacy mobs are loaded, but only the sheep and the
        // zombie fit on the plain disc (4 in all), and the villager is held back.
        ExampleGame game = open(1, false, disc(2));
        class_2487 saved = station(game).method_38244(class_5455.field_40585);
        class_2499 legacy = MobCaptureHelper.writeStoredMobList(List.of(mob("sheep", "Old"), mob("zombie", null), mob("villager", null)));
        saved.method_10566("StoredMobs", legacy);
        station(game).method_58690(saved, class_5455.field_40585);
        assertEquals(List.of("minecraft:cow", "minecraft:pig", "minecraft:sheep", "minecraft:zombie"),
                station(game).getStoredMobs().stream().map(m -> m.entityId().toString()).toList());

        game.saveAndReload();
        assertEquals(4, station(game).getStoredMobs().size());
        assertTrue(station(game).method_5438(0).method_31574(ModItems.CAPTURE_DEVICE));

        // One delete frees a slot, and the next reload moves the villager in as the fourth mob.
        station(game).deleteStoredMob(0);
        game.saveAndReload();
        assertEquals("minecraft:villager", station(game).getStoredMobs().get(3).entityId().toString(), "the mob that did not fit moves on at a later load");

        // With the disc taken out, a legacy list holding Kept survives reloads; once the disc is
        // put back with one slot freed, Kept arrives as the fourth mob.
        class_1799 removed = station(game).method_5441(1);
        class_2487 noDisc = station(game).method_38244(class_5455.field_40585);
        noDisc.method_10566("StoredMobs", MobCaptureHelper.writeStoredMobList(List.of(mob("wolf", "Kept"))));
        station(game).method_58690(noDisc, class_5455.field_40585);
        game.saveAndReload();
        StorageDiscHelper.removeStoredMob(removed, 0);
        station(game).method_5447(1, removed);
        game.saveAndReload();
        assertEquals("Kept", station(game).getStoredMobs().get(3).customName().getString(), "with no disc the old list is kept");
    }

    @Test
    void theDeleteDialogClosesWhenTheListChangesOnTheServer() {
        ExampleGame game = open(1, false, disc(3));
        // disc(3) gives three rows; the dialog is opened on row 1, and a server-side delete of mob
        // 0 closes it on the next tick, leaving two rows.
        press(game, buttons(game, "Delete").get(1));
        assertEquals(1, buttons(game, "Cancel").size());
        station(game).deleteStoredMob(0);
        game.tick(1);
        assertEquals(List.of(), buttons(game, "Cancel"));
        assertEquals(2, buttons(game, "Delete").size());
    }

    @Test
    void aShortWindowKeepsTheSlotsAboveTheInventory() {
        // A 640 by 250 window: each slot's y plus 18 must stay at or above inventorySectionY, and
        // the mob list must keep at least MIN_MOB_VIEWPORT.
        CaptureStationLayout layout = CaptureStationLayout.fit(640, 250, -1, -1);
        assertTrue(layout.deviceSlotY + 18 <= layout.inventorySectionY, "device slot");
        assertTrue(layout.discSlotY + 18 <= layout.inventorySectionY, "disc slot");
        assertTrue(layout.mobViewportHeight() >= CaptureStationLayout.MIN_MOB_VIEWPORT);
    }
}
