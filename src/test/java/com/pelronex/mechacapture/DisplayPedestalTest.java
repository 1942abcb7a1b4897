/*
 * Exercises the display pedestal in a booted game. A named zombie is captured with a charged
 * device and then placed on the pedestal. The tests then check the OCCUPIED block state on server
 * and client, the rendered hologram, taking the mob back, releasing it when the block breaks and
 * keeping it through a save. displayZed builds that starting state, and frame renders one client
 * frame and returns what was drawn.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.block.DisplayPedestalBlock;
import com.pelronex.mechacapture.block.entity.DisplayPedestalBlockEntity;
import com.pelronex.mechacapture.registry.ModBlocks;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;

import host.ExampleGame;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

class DisplayPedestalTest {
    private static final class_2338 POS = new class_2338(2, 64, 0);

    /** A named zombie put on a pedestal from a device that keeps the charges. */
    private static ExampleGame displayZed(int chargesLeft) {
        ExampleGame game = ExampleGame.boot();
        game.join();
        game.place(POS, ModBlocks.DISPLAY_PEDESTAL);
        class_1799 device = new class_1799(ModItems.CAPTURE_DEVICE);
        // Capturing the zombie spends one charge, so chargesLeft + 1 leaves exactly chargesLeft.
        // displayZed(1) leaves 1 charge and displayZed(0) leaves 0.
        CaptureChargeHelper.setCharges(device, chargesLeft + 1);
        game.give(device);
        // Spawns a zombie named Zed at (4.5, 64, 0.5) and uses the held device on it to capture
        // it.
        game.useOn(game.spawn("minecraft:zombie", 4.5, 64, 0.5, "Zed", null));
        // Using the filled device on the pedestal's top face moves the mob onto the pedestal and
        // empties the device.
        game.useOnBlock(POS, class_2350.field_11036);
        return game;
    }

    private static List<String> frame(ExampleGame game) {
        // Clearing earlier records means the list holds only this frame's draws, and copyOf fixes
        // it before the next frame adds more.
        game.client.method_1561().clearRecords();
        game.renderFrame(0.0F);
        return List.copyOf(game.client.method_1561().rendered);
    }

    @Test
    void aMobOnDisplaySpinsAboveThePedestalAndGoesBackIntoAnEmptyDevice() {
        ExampleGame game = displayZed(1);
        assertFalse(MobCaptureHelper.isFilled(game.held()));
        assertTrue(game.world.method_8320(POS).method_11654(DisplayPedestalBlock.OCCUPIED));
        // The client world's block entity must also see OCCUPIED, so the state change reached the
        // client.
        assertTrue(game.clientWorld.method_8321(POS).method_11010().method_11654(DisplayPedestalBlock.OCCUPIED));
        String first = frame(game).get(0);
        assertTrue(first.startsWith("minecraft:zombie \"Zed\"") && first.contains("translation 2.500"), first);
        game.tick(10);
        // Only the text from "yaw" onward is compared, and after 10 ticks it must differ.
        assertFalse(frame(game).get(0).endsWith(first.substring(first.lastIndexOf("yaw"))), "the hologram turns");

        // The empty device still has 1 charge, so using it on the pedestal takes Zed back and
        // spends that charge.
        game.useOnBlock(POS, class_2350.field_11036);
        assertEquals("Zed", MobCaptureHelper.getCapturedCustomName(game.held()).getString());
        assertEquals(0, CaptureChargeHelper.getCharges(game.held()));
        assertFalse(game.clientWorld.method_8320(POS).method_11654(DisplayPedestalBlock.OCCUPIED));
        // Once the mob is taken back, the frame draws nothing.
        assertEquals(List.of(), frame(game));
    }

    @Test
    void anUnchargedDeviceLeavesTheMobOnDisplay() {
        ExampleGame game = displayZed(0);
        // With 0 charges, taking the mob back fails, so the device stays empty and the pedestal
        // keeps its mob.
        game.useOnBlock(POS, class_2350.field_11036);
        assertFalse(MobCaptureHelper.isFilled(game.held()));
        assertTrue(((DisplayPedestalBlockEntity) game.world.method_8321(POS)).hasDisplayedMob());
    }

    @Test
    void breakingThePedestalReleasesTheMobWhereItStood() {
        ExampleGame game = displayZed(0);
        game.breakBlock(POS);
        // The zombie is released at (2.50, 64.00, 0.50), the centre of the pedestal block at (2,
        // 64, 0), not at x 4.5 where it was spawned.
        assertTrue(game.world.getEntities().stream().anyMatch(e -> e.toString().equals("minecraft:zombie \"Zed\" at (2.50, 64.00, 0.50)")));
    }

    @Test
    void thePedestalKeepsItsMobThroughSaveAndLoad() {
        ExampleGame game = displayZed(0);
        // After a save and reload, both the server's block entity and the client rendering still
        // show Zed.
        game.saveAndReload();
        assertEquals("Zed", ((DisplayPedestalBlockEntity) game.world.method_8321(POS)).getDisplayedMob().customName().getString());
        assertTrue(frame(game).get(0).startsWith("minecraft:zombie \"Zed\""));
    }
}
