/*
 * Moves a captured mob between a capture device and the pedestal's block entity, which shows one
 * mob at a time. A filled device used on an empty pedestal puts its mob on display, and an empty
 * device used on an occupied pedestal takes the mob back only if loading it into the device
 * succeeds. When a different block replaces the pedestal, any displayed mob is spawned where it
 * stood.
 */
package com.pelronex.mechacapture.block;

import com.pelronex.mechacapture.block.entity.DisplayPedestalBlockEntity;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper.CapturedMobData;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * Shows the mob of a capture device as a hologram; an empty charged device takes it back.
 */
public class DisplayPedestalBlock extends class_2248 implements class_2343
{
    public static final class_2746 OCCUPIED = class_2746.method_11825("occupied");

    public DisplayPedestalBlock(class_4970.class_2251 settings)
    {
        super(settings);
        // New pedestals start with OCCUPIED false, and setOccupied is the only member here that
        // changes it.
        this.method_9590(this.field_10647.method_11664().method_11657(OCCUPIED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
    {
        builder.method_11667(OCCUPIED);
    }

    public static void setOccupied(class_1937 world, class_2338 pos, class_2680 state, boolean occupied)
    {
        // The passed state is the base, not the one currently at pos.
        world.method_8652(pos, state.method_11657(OCCUPIED, occupied), 3);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state)
    {
        return new DisplayPedestalBlockEntity(pos, state);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit)
    {
        // Anything but CAPTURE_DEVICE, or a pos whose block entity is not a
        // DisplayPedestalBlockEntity, gets field_47731, the same result as when no case below
        // applies.
        if (!stack.method_31574(ModItems.CAPTURE_DEVICE) || !(world.method_8321(pos) instanceof DisplayPedestalBlockEntity pedestal))
        {
            return class_9062.field_47731;
        }
        // When world.field_9236 is true the call ends here with field_47728, so the device and
        // pedestal change only where it is false.
        if (world.field_9236)
        {
            return class_9062.field_47728;
        }

        if (MobCaptureHelper.isFilled(stack) && !pedestal.hasDisplayedMob())
        {
            // If removeCapturedMobData gives an empty Optional, nothing is shown, yet field_47728
            // is still returned.
            MobCaptureHelper.removeCapturedMobData(stack).ifPresent(pedestal::setDisplayedMob);
            return class_9062.field_47728;
        }

        if (!MobCaptureHelper.isFilled(stack) && pedestal.hasDisplayedMob())
        {
            // Taking the mob back costs one charge, as unstoring from the capture station does
            if (!MobCaptureHelper.loadCapturedMobIntoDevice(stack, pedestal.getDisplayedMob()))
            {
                return class_9062.field_47733;
            }
            // takeDisplayedMob runs only after the load succeeded, so a failed load leaves the mob
            // on the pedestal and returns field_47733.
            pedestal.takeDisplayedMob();
            return class_9062.field_47728;
        }

        // Reached when device and pedestal are both full or both empty, e.g. a filled device
        // against an occupied pedestal, and nothing moves.
        return class_9062.field_47731;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved)
    {
        if (state.method_26204() != newState.method_26204() && world instanceof class_3218 serverWorld
                && world.method_8321(pos) instanceof DisplayPedestalBlockEntity pedestal)
        {
            // The block is gone, so its state is not updated; the mob is released where the pedestal stood
            CapturedMobData mob = pedestal.removeDisplayedMobWithoutSync();
            if (mob != null)
            {
                // The mob appears at the centre of the block column on the pedestal's bottom face:
                // pos (10, 64, -3) gives (10.5, 64.0, -2.5).
                class_243 spot = new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                MobCaptureHelper.spawnCapturedMobData(mob, serverWorld, spot, 0.0F);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
