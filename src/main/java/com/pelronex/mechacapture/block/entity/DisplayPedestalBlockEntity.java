/*
 * Keeps at most one captured mob for the display pedestal and keeps the block's occupied flag in
 * step with it. setDisplayedMob and takeDisplayedMob change the mob and then call
 * syncOccupiedState, which sets the flag through DisplayPedestalBlock.setOccupied and then saves
 * and pushes the update to tracking players. removeDisplayedMobWithoutSync changes only the field.
 * The mob is saved under DISPLAYED_MOB_KEY, and the full tag also serves as the client sync data.
 */
package com.pelronex.mechacapture.block.entity;

import com.pelronex.mechacapture.block.DisplayPedestalBlock;
import com.pelronex.mechacapture.registry.ModBlockEntities;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper.CapturedMobData;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class DisplayPedestalBlockEntity extends class_2586
{
    public static final String DISPLAYED_MOB_KEY = "DisplayedMob";
    @Nullable
    private CapturedMobData displayedMob;

    public DisplayPedestalBlockEntity(class_2338 pos, class_2680 state)
    {
        super(ModBlockEntities.DISPLAY_PEDESTAL, pos, state);
    }

    public boolean hasDisplayedMob()
    {
        return this.displayedMob != null;
    }

    @Nullable
    public CapturedMobData getDisplayedMob()
    {
        return this.displayedMob;
    }

    public boolean setDisplayedMob(CapturedMobData mob)
    {
        // An existing mob is never replaced: the call returns false, so the current mob must be
        // taken first.
        if (this.displayedMob != null)
        {
            return false;
        }
        this.displayedMob = mob;
        this.syncOccupiedState();
        return true;
    }

    @Nullable
    public CapturedMobData takeDisplayedMob()
    {
        if (this.displayedMob == null)
        {
            return null;
        }
        CapturedMobData taken = this.displayedMob;
        // The field is cleared before syncing so that the occupied flag is set to false.
        this.displayedMob = null;
        this.syncOccupiedState();
        return taken;
    }

    /** Clear the cached mob without updating block state. */
    @Nullable
    public CapturedMobData removeDisplayedMobWithoutSync()
    {
        // Neither the block flag nor the changed mark is touched, so any save or sync is up to the
        // caller.
        CapturedMobData removed = this.displayedMob;
        this.displayedMob = null;
        return removed;
    }

    private void syncOccupiedState()
    {
        // Skipped when there is no world or when field_9236 is true, so the flag and packets are
        // handled only where it is false.
        if (this.field_11863 == null || this.field_11863.field_9236)
        {
            return;
        }
        DisplayPedestalBlock.setOccupied(this.field_11863, this.field_11867, this.method_11010(), this.displayedMob != null);
        this.markDirtyAndSync();
    }

    /**
     * Public, unlike the stations' versions, and sends the update packet to tracking players
     * inline.
     */
    public void markDirtyAndSync()
    {
        this.method_5431();
        if (this.field_11863 instanceof class_3218 serverWorld)
        {
            serverWorld.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            class_2622 packet = class_2622.method_38585(this);
            for (class_3222 player : PlayerLookup.tracking(this))
            {
                player.field_13987.method_14364(packet);
            }
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries)
    {
        return this.method_38244(registries);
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
        // Reset first so a tag without the key loads as an empty pedestal.
        this.displayedMob = null;
        if (nbt.method_10573(DISPLAYED_MOB_KEY, 10))
        {
            this.displayedMob = MobCaptureHelper.readCapturedMobData(nbt.method_10562(DISPLAYED_MOB_KEY));
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries)
    {
        super.method_11007(nbt, registries);
        // The key is removed before writing so an empty pedestal leaves no earlier entry behind in
        // the tag.
        nbt.method_10551(DISPLAYED_MOB_KEY);
        if (this.displayedMob != null)
        {
            nbt.method_10566(DISPLAYED_MOB_KEY, MobCaptureHelper.writeCapturedMobData(this.displayedMob));
        }
    }
}
