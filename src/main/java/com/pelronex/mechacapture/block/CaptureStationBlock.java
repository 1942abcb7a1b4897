/*
 * Places a capture station block that carries a CaptureStationBlockEntity. On use it gives that
 * entity to the player, and when the block is replaced by another it passes the entity to
 * class_1264.method_5451; the block itself holds no state.
 */
package com.pelronex.mechacapture.block;

import com.pelronex.mechacapture.block.entity.CaptureStationBlockEntity;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * Stores mobs from a capture device on the storage disc it holds, through the station's screen.
 */
public class CaptureStationBlock extends class_2248 implements class_2343
{
    public CaptureStationBlock(class_4970.class_2251 settings)
    {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state)
    {
        return new CaptureStationBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit)
    {
        // The station opens only when world.field_9236 is false and the entity at pos is a
        // CaptureStationBlockEntity, but field_5812 is returned in every case.
        if (!world.field_9236 && world.method_8321(pos) instanceof CaptureStationBlockEntity station)
        {
            player.method_17355(station);
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved)
    {
        // The hand-off happens only when the method_26204 values of the old and new state differ,
        // so a change that keeps the same value leaves the station alone.
        if (state.method_26204() != newState.method_26204() && world.method_8321(pos) instanceof CaptureStationBlockEntity station)
        {
            class_1264.method_5451(world, pos, station);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
