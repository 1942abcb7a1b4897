/*
 * Sets up the client side of the capture mod once at start. It registers the capture effect
 * handler and the client receivers for both stations, binds each station's screen handler type to
 * its screen, and attaches a renderer to the display pedestal block entity. It also gives the
 * capture device a tint and a tooltip. The tooltip listener builds its lines from
 * CaptureChargeHelper for charges and MobCaptureHelper for contents, taking one branch for an
 * empty device and another for a filled one.
 */
package com.pelronex.mechacapture;

import com.pelronex.mechacapture.client.effect.CaptureEffectManager;
import com.pelronex.mechacapture.client.render.DisplayPedestalBlockEntityRenderer;
import com.pelronex.mechacapture.client.screen.CaptureStationScreen;
import com.pelronex.mechacapture.client.screen.ChargingStationScreen;
import com.pelronex.mechacapture.network.CaptureStationNetworking;
import com.pelronex.mechacapture.network.ChargingStationNetworking;
import com.pelronex.mechacapture.registry.ModBlockEntities;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.registry.ModScreenHandlers;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

public class MechaCaptureClient implements ClientModInitializer
{
    @Override
    public void onInitializeClient()
    {
        CaptureEffectManager.register();
        CaptureStationNetworking.registerClient();
        ChargingStationNetworking.registerClient();
        class_3929.method_17542(ModScreenHandlers.CAPTURE_STATION, CaptureStationScreen::new);
        class_3929.method_17542(ModScreenHandlers.CHARGING_STATION, ChargingStationScreen::new);
        class_5616.method_32144(ModBlockEntities.DISPLAY_PEDESTAL, DisplayPedestalBlockEntityRenderer::new);
        // The tint lambda passes each stack and tint index to the capture device's own
        // getTintColor, so the colour logic stays with the item; it is registered for
        // CAPTURE_DEVICE only.
        ColorProviderRegistry.ITEM.register((stack, tintIndex) -> ModItems.CAPTURE_DEVICE.getTintColor(stack, tintIndex),
                ModItems.CAPTURE_DEVICE);
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) ->
        {
            // The tooltip event fires for every item stack, so leaving here keeps the tooltips of
            // other items unchanged.
            if (!stack.method_31574(ModItems.CAPTURE_DEVICE))
            {
                return;
            }

            // Add charge count tooltip (always visible)
            lines.add(
                class_2561.method_43469("item.come-here.capture_device.charges",
                    CaptureChargeHelper.getCharges(stack),
                    CaptureChargeHelper.MAX_CHARGES)
                    .method_27692(class_124.field_1080)
            );

            // An empty device gets a status line plus one of two hints chosen by hasCharges: with
            // charges it shows the capture hint, without them the no-charges hint. The return
            // keeps the filled-device lines from being added as well.
            if (!MobCaptureHelper.isFilled(stack))
            {
                // Empty case tooltip
                lines.add(class_2561.method_43471("item.come-here.capture_device.empty")
                    .method_27692(class_124.field_1080));

                // Show hint based on charge availability
                if (CaptureChargeHelper.hasCharges(stack))
                {
                    lines.add(class_2561.method_43471("item.come-here.capture_device.hint_capture")
                        .method_27692(class_124.field_1063));
                }
                else
                {
                    lines.add(class_2561.method_43471("item.come-here.capture_device.no_charges_hint")
                        .method_27692(class_124.field_1063));
                }
                return;
            }

            // Filled case tooltip
            class_2561 entityName = MobCaptureHelper.getEntityDisplayName(stack);
            lines.add(class_2561.method_43469("item.come-here.capture_device.contains", entityName)
                .method_27692(class_124.field_1075));

            class_2561 nametag = MobCaptureHelper.getCapturedCustomName(stack);
            // The nametag line appears only when getCapturedCustomName gives a non-null text; a
            // null result just skips it.
            if (nametag != null)
            {
                lines.add(class_2561.method_43469("item.come-here.capture_device.nametag", nametag)
                    .method_27692(class_124.field_1065));
            }

            // Show release hint
            lines.add(class_2561.method_43471("item.come-here.capture_device.hint_release")
                .method_27692(class_124.field_1063));
        });
    }
}
