/*
 * Holds a single capture device slot for the charging station and lets a player buy charges for it
 * with experience through purchaseCharges. The device sits in a one-element list that the
 * inventory methods, save and load all share. Each change goes through markDirtyAndSync, which on
 * a server world notifies the world and sends an update packet to every tracking player. The full
 * saved tag also serves as the initial sync data, so clients receive the device stack.
 */
package com.pelronex.mechacapture.block.entity;

import com.pelronex.mechacapture.registry.ModBlockEntities;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.screen.ChargingStationScreenHandler;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.PlayerExperienceHelper;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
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
 * Block entity for the charging station.
 * Charges capture devices for XP. No mob contents, no storage discs.
 */
public class ChargingStationBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<class_2338>, class_1263
{
    public static final int DEVICE_SLOT = 0;
    public static final int INVENTORY_SIZE = 1;

    public static final String DEVICES_KEY = "Devices";

    /**
     * Sized by INVENTORY_SIZE, a single slot addressed only through DEVICE_SLOT.
     */
    private final class_2371<class_1799> devices = class_2371.method_10213(INVENTORY_SIZE, class_1799.field_8037);

    public ChargingStationBlockEntity(class_2338 pos, class_2680 state)
    {
        super(ModBlockEntities.CHARGING_STATION, pos, state);
    }

    @Override
    public class_2561 method_5476()
    {
        return class_2561.method_43471("block.come-here.charging_station");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player)
    {
        return new ChargingStationScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player)
    {
        return this.field_11867;
    }

    /**
     * Charge the station's capture device using the player's XP.
     *
     * @param player The player paying XP
     * @param chargesToAdd The number of capture charges to add
     * @return true if charging succeeded, false otherwise
     */
    public boolean purchaseCharges(class_1657 player, int chargesToAdd)
    {
        // Zero or negative requests are refused before any cost is worked out.
        if (chargesToAdd <= 0)
        {
            return false;
        }

        class_1799 device = this.devices.get(DEVICE_SLOT);
        if (device.method_7960() || !device.method_31574(ModItems.CAPTURE_DEVICE))
        {
            return false;
        }

        // The cost for the whole request comes from CaptureChargeHelper and is checked against the
        // player before anything else happens.
        int xpCost = CaptureChargeHelper.getXpCost(chargesToAdd);
        if (!PlayerExperienceHelper.canAfford(player, xpCost))
        {
            return false;
        }

        // Capacity is checked before any XP is taken, so a request that does not fit costs
        // nothing. Example: a device with room for 2 charges asked for 3 returns false here, and
        // the player's XP is unchanged.
        if (CaptureChargeHelper.getRemainingCapacity(device) < chargesToAdd)
        {
            return false;
        }

        // spend can still fail after canAfford passed; returning here leaves the device uncharged.
        if (!PlayerExperienceHelper.spend(player, xpCost))
        {
            return false;
        }

        // Charges are added only after the XP has been spent, and then the change is saved and
        // synced.
        CaptureChargeHelper.addCharges(device, chargesToAdd);
        this.markDirtyAndSync();
        return true;
    }

    private void markDirtyAndSync()
    {
        // Marks the block entity changed; on a server world only, it also sends a block update and
        // the packet to tracking players.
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

        class_2622 packet = class_2622.method_38585(this);

        for (class_3222 player : PlayerLookup.tracking(this))
        {
            player.field_13987.method_14364(packet);
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries)
    {
        // Nothing is stripped here, so the whole saved tag becomes the client sync data.
        return method_38244(registries);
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
        super.method_11014(nbt, registries);

        // Cleared first so a tag without DEVICES_KEY leaves the slot empty; the saved stacks are
        // read straight into the live list.
        this.devices.clear();
        if (nbt.method_10573(DEVICES_KEY, 10))
        {
            class_1262.method_5429(nbt.method_10562(DEVICES_KEY), this.devices, registries);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries)
    {
        super.method_11007(nbt, registries);

        class_2487 devicesNbt = new class_2487();
        class_1262.method_5426(devicesNbt, this.devices, registries);
        nbt.method_10566(DEVICES_KEY, devicesNbt);
    }

    // Inventory implementation

    @Override
    public int method_5439()
    {
        return INVENTORY_SIZE;
    }

    @Override
    public boolean method_5442()
    {
        // Empty exactly when the one device slot is empty.
        return this.devices.get(DEVICE_SLOT).method_7960();
    }

    @Override
    public class_1799 method_5438(int slot)
    {
        // Any other index reads as the empty stack.
        return slot == DEVICE_SLOT ? this.devices.get(DEVICE_SLOT) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount)
    {
        if (slot != DEVICE_SLOT)
        {
            return class_1799.field_8037;
        }
        class_1799 result = class_1262.method_5430(this.devices, DEVICE_SLOT, amount);
        // A sync happens only when something was actually removed.
        if (!result.method_7960())
        {
            this.markDirtyAndSync();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot)
    {
        if (slot != DEVICE_SLOT)
        {
            return class_1799.field_8037;
        }
        class_1799 result = class_1262.method_5428(this.devices, DEVICE_SLOT);
        if (!result.method_7960())
        {
            this.markDirtyAndSync();
        }
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack)
    {
        // Only DEVICE_SLOT is written; the stack count is capped at method_5444() before saving
        // and syncing.
        if (slot != DEVICE_SLOT)
        {
            return;
        }
        this.devices.set(DEVICE_SLOT, stack);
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
        this.devices.clear();
        this.markDirtyAndSync();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack)
    {
        // Only a capture device is valid, and only in slot 0.
        return slot == DEVICE_SLOT && stack.method_31574(ModItems.CAPTURE_DEVICE);
    }
}
