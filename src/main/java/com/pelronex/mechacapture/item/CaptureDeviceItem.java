/*
 * Item for a device that holds one captured mob and later releases it. tryCapture is shared by
 * this item's entity-use hook and by CaptureInteractionHandler. It checks fill state, charges and
 * capturability in that order, then delegates storage to MobCaptureHelper and plays effects.
 * Release works either in the air, aimed by a 5-block raycast, or against a clicked block; both
 * paths go through MobCaptureHelper.releaseEntity and finishRelease. Bar width and color follow
 * the charge count from CaptureChargeHelper.
 */
package com.pelronex.mechacapture.item;

import com.pelronex.mechacapture.network.CaptureAnimationPackets;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.pelronex.mechacapture.util.MobReleasePlacement;
import com.pelronex.mechacapture.util.ReleaseFadeTracker;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class CaptureDeviceItem extends class_1792
{
   public CaptureDeviceItem(class_1792.class_1793 settings)
   {
      super(settings);
   }

   public static class_1269 tryCapture(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand)
   {
      // The client returns at once, so only the server changes the stack.
      if (user.method_37908().field_9236)
      {
         return class_1269.field_5812;
      }

      // Because of this check order, a filled device reports already_filled even when it is also
      // out of charges.
      if (MobCaptureHelper.isFilled(stack))
      {
         user.method_7353(class_2561.method_43471("item.come-here.capture_device.already_filled").method_27692(class_124.field_1061), true);
         return class_1269.field_5814;
      }

      if (!CaptureChargeHelper.hasCharges(stack))
      {
         user.method_7353(class_2561.method_43471("item.come-here.capture_device.no_charges").method_27692(class_124.field_1061), true);
         return class_1269.field_5814;
      }

      if (!MobCaptureHelper.canCapture(entity))
      {
         user.method_7353(class_2561.method_43471("item.come-here.capture_device.cannot_capture").method_27692(class_124.field_1061), true);
         return class_1269.field_5814;
      }

      // The cast relies on the client-side return above.
      class_3218 serverWorld = (class_3218)user.method_37908();
      if (MobCaptureHelper.captureEntity(stack, entity))
      {
         // Animation, sound, stats and swing happen only when captureEntity reports success.
         CaptureAnimationPackets.sendCapture(serverWorld, entity, user);
         user.method_37908().method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14891, class_3419.field_15248, 0.75F, 1.55F);
         user.method_7259(class_3468.field_15372.method_14956(ModItems.CAPTURE_DEVICE));
         user.method_6104(hand);
         return class_1269.field_5812;
      }

      return class_1269.field_5814;
   }

   @Override
   public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand)
   {
      class_1269 result = tryCapture(stack, user, entity, hand);
      // Maps tryCapture's field_5812 to field_21466 for this hook; every other result passes
      // through unchanged.
      return result == class_1269.field_5812 ? class_1269.field_21466 : result;
   }

   @Override
   public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand)
   {
      class_1799 stack = user.method_5998(hand);
      if (world.field_9236)
      {
         return class_1271.method_22427(stack);
      }

      // An empty device has nothing to release, so the use is not treated as handled.
      if (!MobCaptureHelper.isFilled(stack))
      {
         return class_1271.method_22430(stack);
      }

      class_3218 serverWorld = (class_3218)world;
      class_243 spawnPos = getAirReleaseHint(serverWorld, user);
      class_1297 released = MobCaptureHelper.releaseEntity(stack, serverWorld, spawnPos, user.method_36454());
      // A null result means the release failed; the player gets a message and the stack is
      // returned via method_22431.
      if (released != null)
      {
         finishRelease(serverWorld, released, spawnPos);
         world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15131, class_3419.field_15248, 0.65F, 1.05F);
         user.method_7259(class_3468.field_15372.method_14956(this));
         return class_1271.method_22427(stack);
      }

      user.method_7353(class_2561.method_43471("item.come-here.capture_device.release_failed").method_27692(class_124.field_1061), true);
      return class_1271.method_22431(stack);
   }

   @Override
   public class_1269 method_7884(class_1838 context)
   {
      class_1657 player = context.method_8036();
      class_1799 stack = context.method_8041();
      if (player == null || context.method_8045().field_9236 || !MobCaptureHelper.isFilled(stack))
      {
         return class_1269.field_5811;
      }

      class_3218 world = (class_3218)context.method_8045();
      // Unlike the air path, the spawn point comes from the clicked block and face, and the sound
      // plays there rather than at the player.
      class_243 spawnPos = MobReleasePlacement.blockReleaseHint(context.method_8037(), context.method_8038());
      class_1297 released = MobCaptureHelper.releaseEntity(stack, world, spawnPos, player.method_36454());
      if (released != null)
      {
         finishRelease(world, released, spawnPos);
         world.method_43128(null, spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, class_3417.field_15131, class_3419.field_15248, 0.65F, 1.05F);
         player.method_7259(class_3468.field_15372.method_14956(this));
         return class_1269.field_21466;
      }

      return class_1269.field_5814;
   }

   public int getTintColor(class_1799 stack, int tintIndex)
   {
      return MobCaptureHelper.getTintColorForStack(stack, tintIndex);
   }

   @Override
   public boolean method_31567(class_1799 stack)
   {
      return stack.method_31574(ModItems.CAPTURE_DEVICE);
   }

   @Override
   public int method_31569(class_1799 stack)
   {
      // Scales charges to a bar width of 0 to 13; e.g. at half of MAX_CHARGES it is round(6.5) =
      // 7.
      return Math.round(CaptureChargeHelper.getCharges(stack) * 13.0F / CaptureChargeHelper.MAX_CHARGES);
   }

   @Override
   public int method_31571(class_1799 stack)
   {
      // The float cast avoids integer division, which would make fill 0 for every partial charge;
      // fill runs 0 to 1, so the first argument runs 0 to 0.33.
      float fill = CaptureChargeHelper.getCharges(stack) / (float) CaptureChargeHelper.MAX_CHARGES;
      return class_3532.method_15369(fill * 0.33F, 0.95F, 0.9F);
   }

   private static void finishRelease(class_3218 world, class_1297 released, class_243 soundPos)
   {
      // Released entities that are not living get no fade tracking and no release animation.
      if (released instanceof class_1309 living)
      {
         ReleaseFadeTracker.begin(living, 2);
         CaptureAnimationPackets.sendRelease(world, living);
      }
   }

   // Releases onto the block the player looks at within 5 blocks, otherwise 1.5 blocks ahead of the player
   private static class_243 getAirReleaseHint(class_3218 world, class_1657 user)
   {
      class_243 look = user.method_5828(1.0F);
      class_243 start = user.method_33571();
      class_243 end = start.method_1019(look.method_1021(5.0));
      class_3965 hit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
      if (hit.method_17783() == class_239.class_240.field_1332)
      {
         class_2338 surfaceBlock = hit.method_17777().method_10093(hit.method_17780());
         // Centers on X and Z of surfaceBlock and adds one to Y; e.g. surfaceBlock (3,65,7) gives
         // (3.5,66,7.5).
         return new class_243(surfaceBlock.method_10263() + 0.5, surfaceBlock.method_10264() + 1, surfaceBlock.method_10260() + 0.5);
      }

      // The miss fallback keeps the player's height and uses only the horizontal look components,
      // so looking straight up or down releases almost on the player.
      return new class_243(user.method_23317() + look.field_1352 * 1.5, user.method_23318(), user.method_23321() + look.field_1350 * 1.5);
   }
}
