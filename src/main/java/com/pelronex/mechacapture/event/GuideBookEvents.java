/*
 * Gives each player one guide book on their first server join. Delivery is tracked by a tag stored
 * on the player itself rather than in any shared list.
 */
package com.pelronex.mechacapture.event;

import com.pelronex.mechacapture.registry.ModItems;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class GuideBookEvents
{
   private static final String RECEIVED_GUIDE_TAG = "come-here.guide_received";

   private GuideBookEvents()
   {
   }

   public static void register()
   {
      ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
      {
         class_3222 player = handler.field_14140;
         // The tag is set right after delivery, so a returning player never gets another book,
         // even if the first was lost.
         if (player.method_5752().contains(RECEIVED_GUIDE_TAG))
         {
            return;
         }

         // Drop the book at the player's feet if the inventory is full
         class_1799 guideBook = new class_1799(ModItems.GUIDE_BOOK);
         // When the inventory insert fails, the same stack is dropped instead, so delivery always
         // happens once.
         if (!player.method_31548().method_7394(guideBook))
         {
            player.method_7328(guideBook, false);
         }

         player.method_5780(RECEIVED_GUIDE_TAG);
      });
   }
}
