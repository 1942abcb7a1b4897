/*
 * Registers the client-only hooks on the mod event bus: screens for the capture and charging
 * station menus, the display pedestal's block entity renderer, and a tint handler for the capture
 * device item.
 */
package com.pelronex.mechacapture.client;

import com.pelronex.mechacapture.client.render.DisplayPedestalRenderer;
import com.pelronex.mechacapture.client.screen.CaptureStationScreen;
import com.pelronex.mechacapture.client.screen.ChargingStationScreen;
import com.pelronex.mechacapture.registry.ModBlockEntities;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "come_here", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup may run off the main thread, so the screen registrations are deferred to
        // the main thread with enqueueWork.
        event.enqueueWork(() -> {
            MenuScreens.register(ModMenus.CAPTURE_STATION.get(), CaptureStationScreen::new);
            MenuScreens.register(ModMenus.CHARGING_STATION.get(), ChargingStationScreen::new);
        });
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.DISPLAY_PEDESTAL, DisplayPedestalRenderer::new);
    }

    @SubscribeEvent
    public static void onItemColors(RegisterColorHandlersEvent.Item event) {
        // Every tint index of the capture device is resolved by the item's own getTintColor.
        event.register((stack, tintIndex) -> ModItems.CAPTURE_DEVICE.getTintColor(stack, tintIndex), ModItems.CAPTURE_DEVICE);
    }
}
