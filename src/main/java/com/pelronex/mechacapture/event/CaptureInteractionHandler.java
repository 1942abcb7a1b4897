/*
 * Registers a use-entity callback that hands a click on a living entity to
 * CaptureDeviceItem.tryCapture when the clicking hand holds the capture device. In every other
 * case it returns field_5811, including on the client side.
 */
package com.pelronex.mechacapture.event;

import com.pelronex.mechacapture.item.CaptureDeviceItem;
import com.pelronex.mechacapture.registry.ModItems;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

public final class CaptureInteractionHandler
{
   private CaptureInteractionHandler()
   {
   }

   public static void register()
   {
      UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
      {
         // The client check comes first so capture logic runs only server-side; the pattern also
         // binds livingEntity for the call below.
         if (world.field_9236 || player.method_7325() || !(entity instanceof class_1309 livingEntity))
         {
            return class_1269.field_5811;
         }

         class_1799 stack = player.method_5998(hand);
         if (!stack.method_31574(ModItems.CAPTURE_DEVICE))
         {
            return class_1269.field_5811;
         }

         return CaptureDeviceItem.tryCapture(stack, player, livingEntity, hand);
      });
   }
}
