/*
 * Drives the charging station through a booted ExampleGame. The tests place and open the station,
 * move a capture device into it, and buy charges either with the screen's buttons or by sending
 * purchase packets straight to the server. They then check charges and experience on both the
 * server and the client. openStation builds that shared starting state, charges reads the device
 * back out of the station's block entity, and buttons lists the screen's button widgets in order.
 * Separate tests check that experience spending crosses level bands correctly and that breaking
 * the station drops its device.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.block.entity.ChargingStationBlockEntity;
import com.pelronex.mechacapture.client.screen.ChargingStationScreen;
import com.pelronex.mechacapture.network.ChargingStationNetworking;
import com.pelronex.mechacapture.registry.ModBlocks;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.PlayerExperienceHelper;

import host.ExampleGame;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;

class ChargingStationTest {
    /**
     * The station's block position, shared by openStation and charges.
     */
    private static final class_2338 POS = new class_2338(2, 64, 0);

    /** A player with the experience, at an open station holding a device with the charges. */
    private static ExampleGame openStation(int experience, int charges) {
        ExampleGame game = ExampleGame.boot();
        game.join();
        game.place(POS, ModBlocks.CHARGING_STATION);
        game.useOnBlock(POS, class_2350.field_11036);
        assertInstanceOf(ChargingStationScreen.class, game.client.field_1755);
        class_1799 device = new class_1799(ModItems.CAPTURE_DEVICE);
        CaptureChargeHelper.setCharges(device, charges);
        // The device goes into inventory slot 1 before the screen slot 29 shift-click below moves
        // it into the station. A later test uses screen slot 30 for inventory slot 2.
        game.player.method_31548().method_5447(1, device);
        game.player.method_7255(experience);
        game.shiftClick(29);
        game.tick(1);
        return game;
    }

    private static int charges(ExampleGame game) {
        // Reads slot 0 of the station's block entity in the server world, so it reflects what the
        // server holds rather than what the screen shows.
        return CaptureChargeHelper.getCharges(((ChargingStationBlockEntity) game.world.method_8321(POS)).method_5438(0));
    }

    private static List<class_4185> buttons(ExampleGame game) {
        // Keeps only button widgets, in the order the screen added them, so index 1 is the
        // buy-five button.
        return game.client.field_1755.children().stream().filter(c -> c instanceof class_4185).map(c -> (class_4185) c).toList();
    }

    @Test
    void buyingFiveChargesThroughTheScreenTakes750Points() {
        ExampleGame game = openStation(1000, 10);
        // At 150 points a charge, 1000 points can afford the first two buttons (one charge for
        // 150, five for 750) but not the last two.
        assertEquals(List.of(true, true, false, false), buttons(game).stream().map(b -> b.field_22763).toList());
        class_4185 buyFive = buttons(game).get(1);
        assertEquals("Buy 5 charges", buyFive.method_25369().getString());
        // Clicks one pixel inside the button's top-left corner, so the purchase goes through the
        // screen's mouse handling and the network path.
        game.click(buyFive.method_46426() + 1, buyFive.method_46427() + 1);
        game.tick(1);
        assertEquals(15, charges(game));
        assertEquals(250, PlayerExperienceHelper.getTotalExperience(game.player));
        // The client player must also show 250, so the server's experience change has been sent
        // back to the client.
        assertEquals(250, PlayerExperienceHelper.getTotalExperience(game.client.field_1724));
        // After 1000 - 750 = 250 points, only the 150-point button stays active.
        assertEquals(List.of(true, false, false, false), buttons(game).stream().map(b -> b.field_22763).toList());
    }

    @Test
    void theServerRefusesPurchasesItCannotMake() {
        // Each packet is refused. Five charges cost 750, more than the 700 held. Three cost 450,
        // which is affordable, but 98 + 3 would pass the cap of 100. Zero buys nothing.
        ExampleGame game = openStation(700, 98);
        ChargingStationNetworking.sendPurchase(POS, 5);
        ChargingStationNetworking.sendPurchase(POS, 3);
        ChargingStationNetworking.sendPurchase(POS, 0);
        assertEquals(98, charges(game));
        assertEquals(700, PlayerExperienceHelper.getTotalExperience(game.player));
        // Shift-clicking screen slot 0 takes the device out, so the purchase of 1 has nothing to
        // charge and the experience stays at 700.
        game.shiftClick(0);
        ChargingStationNetworking.sendPurchase(POS, 1);
        assertEquals(700, PlayerExperienceHelper.getTotalExperience(game.player));
        game.player.method_31548().method_5447(2, new class_1799(class_1802.field_8529));
        // An item that is not a capture device in inventory slot 2 cannot be shift-clicked into
        // the station, and the call returns the empty stack.
        assertEquals(class_1799.field_8037, game.shiftClick(30));
    }

    @Test
    void spendingExperienceCrossesLevelsInEachBand() {
        ExampleGame game = ExampleGame.boot();
        game.join();
        // Each case is {points before, level expected after spending 150}. 160 leaves 10 (level
        // 1), 550 leaves 400 (level 17), and 2045 leaves 1895 (level 33), one case in each band of
        // the level formula.
        int[][] cases = {{160, 1}, {550, 17}, {2045, 33}};
        for (int[] c : cases) {
            // Adding the negative of the current total resets the player to zero points before
            // each case.
            game.player.method_7255(-PlayerExperienceHelper.getTotalExperience(game.player));
            game.player.method_7255(c[0]);
            assertTrue(PlayerExperienceHelper.spend(game.player, 150));
            assertEquals(c[0] - 150, PlayerExperienceHelper.getTotalExperience(game.player));
            assertEquals(c[1], game.player.field_7520);
        }
        // After the last case the player holds 1895 points, so spending 5000 fails.
        assertFalse(PlayerExperienceHelper.spend(game.player, 5000));
    }

    @Test
    void breakingTheStationLeavesTheDeviceInTheWorld() {
        ExampleGame game = openStation(0, 3);
        // The screen is closed before the block is broken, so the item found afterwards can only
        // be the device dropped from the broken station.
        game.client.field_1755.method_25419();
        game.breakBlock(POS);
        class_1542 item = (class_1542) game.world.getEntities().stream().filter(e -> e instanceof class_1542).findFirst().orElseThrow();
        assertTrue(item.getStack().method_31574(ModItems.CAPTURE_DEVICE));
        // The dropped device keeps the 3 charges it had in the station.
        assertEquals(3, CaptureChargeHelper.getCharges(item.getStack()));
    }
}
