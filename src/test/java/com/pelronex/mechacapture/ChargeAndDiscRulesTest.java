/*
 * Exercises the charge and storage-disc helpers directly on item stacks, with no game booted. One
 * test pushes a capture device past its charge cap and then drains it. The other fills a base
 * storage disc until it refuses another mob.
 */
package com.pelronex.mechacapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper.CapturedMobData;
import com.pelronex.mechacapture.util.StorageDiscHelper;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class ChargeAndDiscRulesTest {
    @Test
    void chargesStopAtTheMaximumAndTheLastChargeClearsTheKey() {
        class_1799 device = new class_1799(ModItems.CAPTURE_DEVICE);
        // Asking for 120 on a fresh device returns 100, so addCharges reports how many it really
        // added under a cap of 100. The follow-up add of 1 then returns 0, not the new total.
        assertEquals(100, CaptureChargeHelper.addCharges(device, 120));
        assertEquals(0, CaptureChargeHelper.addCharges(device, 1));
        CaptureChargeHelper.setCharges(device, 1);
        assertTrue(CaptureChargeHelper.consumeCharge(device));
        // With exactly 1 charge, the first consume succeeds and leaves 0. The second finds nothing
        // to spend and returns false.
        assertFalse(CaptureChargeHelper.consumeCharge(device));
        assertFalse(StorageDiscHelper.isStorageDisc(device));
        // After the last charge is spent, the device still reads as 0 charges rather than failing.
        assertEquals(0, CaptureChargeHelper.getCharges(device));
    }

    @Test
    void aDiscHoldsOnlyItsTiersSlots() {
        class_1799 disc = new class_1799(ModItems.STORAGE_DISC);
        CapturedMobData cow = new CapturedMobData(class_2960.method_60656("cow"), new class_2487(), null);
        // Four adds succeed and the fifth fails, so the base disc has exactly four slots.
        for (int i = 0; i < 4; i++) {
            assertTrue(StorageDiscHelper.addStoredMob(disc, cow));
        }
        assertTrue(StorageDiscHelper.isFull(disc));
        assertFalse(StorageDiscHelper.addStoredMob(disc, cow));
        assertEquals(4, StorageDiscHelper.getUsedSlots(disc));
        // With four mobs stored, slot index 4 lies past the last used slot (0 to 3) and gives
        // null.
        assertEquals(null, StorageDiscHelper.takeStoredMob(disc, 4));
    }
}
