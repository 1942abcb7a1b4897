/*
 * Holds one capture device slot and one storage disc slot for the capture station, and moves
 * captured mobs between the device and the mob list kept on the disc. The list lives on the disc
 * stack through StorageDiscHelper, so every store operation first needs hasDisc, and removing the
 * disc takes its mobs along. Each change goes through markDirtyAndSync, which on a server world
 * also notifies the world and pushes an update packet to tracking players. Opening the menu
 * additionally sends the stored mob list to that player, and loading migrates an older mob list
 * saved on the block entity onto the installed disc.
 */
package com.pelronex.mechacapture.block.entity;

import com.pelronex.mechacapture.network.CaptureStationNetworking;
import com.pelronex.mechacapture.registry.ModBlockEntities;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.screen.CaptureStationScreenHandler;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper.CapturedMobData;
import com.pelronex.mechacapture.util.StorageDiscHelper;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Serves as both the menu factory, passing its position as screen opening data, and a two-slot
 * inventory where slot 0 is the device and slot 1 the disc.
 */
public class CaptureStationBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<class_2338>, class_1263
{
    public static final int DEVICE_SLOT = 0;
    public static final int DISC_SLOT = 1;
    public static final int DEVICE_SLOTS = 1;
    public static final int INVENTORY_SIZE = 2;

    public static final String DEVICES_KEY = "Devices";
    public static final String DISC_KEY = "Disc";
    public static final String STORED_MOBS_KEY = "StoredMobs";

    /**
     * Kept as a one-element list so the class_1262 helpers used for save, load, split and remove
     * can work on it; the disc is a plain field handled by hand.
     */
    private final class_2371<class_1799> devices = class_2371.method_10213(DEVICE_SLOTS, class_1799.field_8037);
    private class_1799 disc = class_1799.field_8037;
    /** Mobs of the old stored mob list that did not fit on a disc yet; saved back under {@link #STORED_MOBS_KEY}. */
    private List<CapturedMobData> legacyStoredMobs = new ArrayList<>();

    public CaptureStationBlockEntity(class_2338 pos, class_2680 state)
    {
        super(ModBlockEntities.CAPTURE_STATION, pos, state);
    }

    @Override
    public class_2561 method_5476()
    {
        return class_2561.method_43471("block.come-here.capture_station");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player)
    {
        // Only a server player gets the stored mob list packet, sent just before the handler is
        // built; any other player still receives a handler.
        if (player instanceof class_3222 serverPlayer)
        {
            CaptureStationNetworking.sendStoredMobsSync(serverPlayer, this);
        }
        return new CaptureStationScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player)
    {
        return this.field_11867;
    }

    public List<CapturedMobData> getStoredMobs()
    {
        // Returns a fresh mutable copy of the disc's list that callers may edit and pass back
        // through replaceStoredMobs. Without a disc it returns the immutable List.of(), which must
        // not be modified.
        if (!this.hasDisc())
        {
            return List.of();
        }
        return new ArrayList<>(StorageDiscHelper.getStoredMobs(this.disc));
    }

    public void replaceStoredMobs(List<CapturedMobData> mobs)
    {
        // Without a disc the whole replacement is silently dropped; otherwise the disc's list is
        // overwritten as a whole.
        if (!this.hasDisc())
        {
            return;
        }
        StorageDiscHelper.writeStoredMobs(this.disc, mobs);
        this.markDirtyAndSync();
    }

    public boolean hasDisc()
    {
        return StorageDiscHelper.isStorageDisc(this.disc);
    }

    public int getMaxStoredMobs()
    {
        return this.hasDisc() ? StorageDiscHelper.getMaxSlots(this.disc) : 0;
    }

    public boolean storeFromDevice(int deviceSlot)
    {
        // Only DEVICE_SLOT is accepted. A missing disc, a full disc, or an empty or unfilled
        // device all return false before anything changes.
        if (!this.hasDisc() || deviceSlot != DEVICE_SLOT)
        {
            return false;
        }

        if (StorageDiscHelper.isFull(this.disc))
        {
            return false;
        }

        class_1799 stack = this.devices.get(deviceSlot);
        if (stack.method_7960() || !MobCaptureHelper.isFilled(stack))
        {
            return false;
        }

        // removeCapturedMobData clears the device and yields its data. If addStoredMob then
        // rejects it, the data is written back into the device so the mob is not lost; an empty
        // Optional gives false.
        return MobCaptureHelper.removeCapturedMobData(stack).map(data ->
        {
            if (!StorageDiscHelper.addStoredMob(this.disc, data))
            {
                MobCaptureHelper.applyCapturedMobData(stack, data);
                return false;
            }
            this.markDirtyAndSync();
            return true;
        }).orElse(false);
    }

    public boolean unstoreToDevice(int storedIndex)
    {
        // Loads the disc entry at storedIndex into the device. A negative index, an empty slot, an
        // already filled device or a device without charges stop it before the disc is touched.
        if (!this.hasDisc() || storedIndex < 0)
        {
            return false;
        }

        class_1799 deviceStack = this.devices.get(DEVICE_SLOT);
        if (deviceStack.method_7960() || MobCaptureHelper.isFilled(deviceStack))
        {
            return false;
        }
        if (!CaptureChargeHelper.hasCharges(deviceStack))
        {
            return false;
        }

        CapturedMobData data = StorageDiscHelper.takeStoredMob(this.disc, storedIndex);
        // A null from takeStoredMob counts as nothing taken, so the method returns false with
        // nothing changed.
        if (data == null)
        {
            return false;
        }

        // If the device refuses the data, the mob is added back to the disc so it is not lost; its
        // position in the list is up to addStoredMob.
        if (!MobCaptureHelper.loadCapturedMobIntoDevice(deviceStack, data))
        {
            StorageDiscHelper.addStoredMob(this.disc, data);
            return false;
        }

        this.markDirtyAndSync();
        return true;
    }

    public boolean deleteStoredMob(int storedIndex)
    {
        if (!this.hasDisc())
        {
            return false;
        }

        if (!StorageDiscHelper.removeStoredMob(this.disc, storedIndex))
        {
            return false;
        }

        this.markDirtyAndSync();
        return true;
    }

    @Nullable
    public CapturedMobData getDeviceMob(int deviceSlot)
    {
        // Reads the device's mob without removing it. Any slot other than DEVICE_SLOT, or a device
        // with no readable mob data, yields null.
        if (deviceSlot != DEVICE_SLOT)
        {
            return null;
        }
        class_1799 stack = this.devices.get(deviceSlot);
        return MobCaptureHelper.readCapturedMobData(stack).orElse(null);
    }

    public int countDeviceMobs()
    {
        // With a single device slot the count is only ever 0 or 1.
        return this.getDeviceMob(DEVICE_SLOT) == null ? 0 : 1;
    }

    /**
     * Marks the block entity changed. On a server world it also issues a block update with the
     * unchanged state and sends the update packet to tracking players; elsewhere only the first
     * step runs.
     */
    private void markDirtyAndSync()
    {
        this.method_5431();
        if (this.field_11863 instanceof class_3218 serverWorld)
        {
            serverWorld.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            this.syncToTrackingPlayers();
        }
    }

    public void syncToTrackingPlayers()
    {
        if (!(this.field_11863 instanceof class_3218))
        {
            return;
        }

        // One packet is built from the current state and the same instance is sent to each
        // tracking player.
        class_2622 packet = class_2622.method_38585(this);

        // Send to players tracking this block entity
        for (class_3222 player : PlayerLookup.tracking(this))
        {
            player.field_13987.method_14364(packet);
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries)
    {
        // The device and disc go into the initial sync tag, but the legacy mob list is stripped so
        // it is not sent in this tag.
        class_2487 nbt = method_38244(registries);
        nbt.method_10551(STORED_MOBS_KEY);
        return nbt;
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235()
    {
        return class_2622.method_38585(this);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries)
    {
        // Each field is reset before reading, so a tag that lacks a key leaves that slot empty
        // instead of keeping its old value.
        super.method_11014(nbt, registries);

        // Load device slot
        this.devices.clear();
        if (nbt.method_10573(DEVICES_KEY, 10))
        {
            // The stacks are read into a temporary DEVICE_SLOTS-sized list and only slot 0 is
            // copied, so the final devices list keeps its fixed size.
            class_2371<class_1799> loadedDevices = class_2371.method_10213(DEVICE_SLOTS, class_1799.field_8037);
            class_1262.method_5429(nbt.method_10562(DEVICES_KEY), loadedDevices, registries);
            this.devices.set(DEVICE_SLOT, loadedDevices.get(DEVICE_SLOT));
        }

        // Load disc slot
        this.disc = class_1799.field_8037;
        if (nbt.method_10573(DISC_KEY, 10))
        {
            // An unreadable disc entry falls back to the empty stack.
            this.disc = class_1799.method_57360(registries, nbt.method_10562(DISC_KEY)).orElse(class_1799.field_8037);
        }

        // Migrate old stored mob list onto an installed disc; what does not fit is kept for a later load.
        this.legacyStoredMobs = new ArrayList<>();
        // The disc is loaded above first because the limit comes from it. Legacy mobs are appended
        // to a copy of the disc's list until it reaches getMaxStoredMobs, and the rest go to
        // legacyStoredMobs. Example: a 5-slot disc holding 3 mobs plus a legacy list of 4 ends
        // with 5 on the disc and 2 kept. Without a disc the limit is 0, so every legacy mob is
        // kept and nothing is written.
        if (nbt.method_10573(STORED_MOBS_KEY, 9))
        {
            List<CapturedMobData> legacyMobs = MobCaptureHelper.readStoredMobList(nbt.method_10554(STORED_MOBS_KEY, 10));
            List<CapturedMobData> discMobs = new ArrayList<>(StorageDiscHelper.getStoredMobs(this.disc));
            for (CapturedMobData mob : legacyMobs)
            {
                if (discMobs.size() >= this.getMaxStoredMobs())
                {
                    this.legacyStoredMobs.add(mob);
                    continue;
                }
                discMobs.add(mob);
            }
            if (this.hasDisc())
            {
                StorageDiscHelper.writeStoredMobs(this.disc, discMobs);
            }
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries)
    {
        super.method_11007(nbt, registries);

        // Save device slot
        class_2487 devicesNbt = new class_2487();
        class_1262.method_5426(devicesNbt, this.devices, registries);
        nbt.method_10566(DEVICES_KEY, devicesNbt);

        // An empty disc is simply not written, and loading reads the missing key back as the empty
        // stack.
        if (!this.disc.method_7960())
        {
            nbt.method_10566(DISC_KEY, this.disc.method_57358(registries));
        }
        // Leftover legacy mobs are written back under STORED_MOBS_KEY so the next load tries the
        // migration again.
        if (!this.legacyStoredMobs.isEmpty())
        {
            nbt.method_10566(STORED_MOBS_KEY, MobCaptureHelper.writeStoredMobList(this.legacyStoredMobs));
        }
    }

    @Override
    public int method_5439()
    {
        return INVENTORY_SIZE;
    }

    @Override
    public boolean method_5442()
    {
        // The inventory counts as empty only when the device list and the disc are both empty.
        return this.devices.stream().allMatch(class_1799::method_7960)
                && this.disc.method_7960();
    }

    @Override
    public class_1799 method_5438(int slot)
    {
        if (slot == DEVICE_SLOT)
        {
            return this.devices.get(DEVICE_SLOT);
        }
        else if (slot == DISC_SLOT)
        {
            return this.disc;
        }
        return class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount)
    {
        if (slot == DEVICE_SLOT)
        {
            // The split goes through the helper, and a sync happens only when something was
            // actually taken.
            class_1799 result = class_1262.method_5430(this.devices, DEVICE_SLOT, amount);
            if (!result.method_7960())
            {
                this.markDirtyAndSync();
            }
            return result;
        }
        else if (slot == DISC_SLOT && !this.disc.method_7960())
        {
            // Takes up to amount items off the disc stack itself and then saves and syncs.
            class_1799 result = this.disc.method_7971(amount);
            this.markDirtyAndSync();
            return result;
        }
        return class_1799.field_8037;
    }

    @Override
    public class_1799 method_5441(int slot)
    {
        if (slot == DEVICE_SLOT)
        {
            class_1799 result = class_1262.method_5428(this.devices, DEVICE_SLOT);
            if (!result.method_7960())
            {
                this.markDirtyAndSync();
            }
            return result;
        }
        else if (slot == DISC_SLOT && !this.disc.method_7960())
        {
            // Hands out the disc stack itself and clears the field, so the mobs stored on it leave
            // with it.
            class_1799 result = this.disc;
            this.disc = class_1799.field_8037;
            this.markDirtyAndSync();
            return result;
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack)
    {
        if (slot == DEVICE_SLOT)
        {
            this.devices.set(DEVICE_SLOT, stack);
        }
        else if (slot == DISC_SLOT)
        {
            // The disc slot keeps one item. Example: for a stack of 3, one stays in the slot. If
            // field_11863 is set and field_9236 is false, the other 2 are copied into remainder
            // and passed to class_2248.method_9577 at the station's position; otherwise they are
            // just cut off.
            if (!stack.method_7960() && stack.method_7947() > 1)
            {
                if (this.field_11863 != null && !this.field_11863.field_9236)
                {
                    class_1799 remainder = stack.method_7972();
                    remainder.method_7939(stack.method_7947() - 1);
                    stack.method_7939(1);
                    class_2248.method_9577(this.field_11863, this.field_11867, remainder);
                }
                else
                {
                    stack.method_7939(1);
                }
            }
            this.disc = stack;
            if (stack.method_7947() > this.method_5444())
            {
                stack.method_7939(this.method_5444());
            }
        }
        else
        {
            return;
        }
        if (stack.method_7947() > this.method_5444())
        {
            stack.method_7939(this.method_5444());
        }
        this.markDirtyAndSync();
    }

    @Override
    public boolean method_5443(class_1657 player)
    {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448()
    {
        // Both slots are emptied and the disc's mobs go with it, while legacyStoredMobs is left as
        // it is.
        this.devices.clear();
        this.disc = class_1799.field_8037;
        this.markDirtyAndSync();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack)
    {
        // Slot 0 accepts only a capture device and slot 1 only a stack that StorageDiscHelper
        // recognises as a disc; method_5447 itself does not apply these checks.
        if (slot == DEVICE_SLOT)
        {
            return stack.method_31574(ModItems.CAPTURE_DEVICE);
        }
        else if (slot == DISC_SLOT)
        {
            return StorageDiscHelper.isStorageDisc(stack);
        }
        return false;
    }
}
