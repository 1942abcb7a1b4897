/*
 * Sets up the mod when the loader calls onInitialize, running each step in a fixed order.
 * Registries come first (blocks, items, block entity types, screen handlers, item groups,
 * recipes), then the payload types of the three networking classes, then their server receivers,
 * then the interaction, guide book and release fade hooks, with MobCaptureConfig.load last.
 */
package com.pelronex.mechacapture;

import com.pelronex.mechacapture.config.MobCaptureConfig;
import com.pelronex.mechacapture.event.CaptureInteractionHandler;
import com.pelronex.mechacapture.event.GuideBookEvents;
import com.pelronex.mechacapture.network.CaptureAnimationPackets;
import com.pelronex.mechacapture.network.CaptureStationNetworking;
import com.pelronex.mechacapture.network.ChargingStationNetworking;
import com.pelronex.mechacapture.registry.ModBlockEntities;
import com.pelronex.mechacapture.registry.ModBlocks;
import com.pelronex.mechacapture.registry.ModItemGroups;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.registry.ModRecipes;
import com.pelronex.mechacapture.registry.ModScreenHandlers;
import com.pelronex.mechacapture.util.ReleaseFadeTracker;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MechaCaptureMod implements ModInitializer
{
    public static final Logger LOGGER = LoggerFactory.getLogger("come-here");

    @Override
    public void onInitialize()
    {
        // Blocks before items (block items), both before the block entity types that name the blocks
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModScreenHandlers.register();
        ModItemGroups.register();
        ModRecipes.register();

        // Each networking class registers its payload types before any class registers a server
        // receiver, because registering a receiver for an id that has no payload type throws
        // IllegalArgumentException.
        CaptureStationNetworking.registerPayloads();
        ChargingStationNetworking.registerPayloads();
        CaptureAnimationPackets.registerPayloads();
        CaptureStationNetworking.registerServer();
        ChargingStationNetworking.registerServer();
        CaptureAnimationPackets.registerServer();

        CaptureInteractionHandler.register();
        GuideBookEvents.register();
        ReleaseFadeTracker.register();
        MobCaptureConfig.load();
    }
}
