/*
 * Item for a storage disc whose slot capacity and progress bar color are fixed per instance at
 * construction, so discs of different sizes can share this class. Its tooltip shows the capacity,
 * the used slots as reported by StorageDiscHelper, and a text bar built from those two numbers in
 * the disc's color.
 */
package com.pelronex.mechacapture.item;

import com.pelronex.mechacapture.util.StorageDiscHelper;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class StorageDiscItem extends class_1792
{
   private final int maxSlots;
   private final class_124 progressBarColor;

   public StorageDiscItem(class_1792.class_1793 settings, int maxSlots, class_124 progressBarColor)
   {
      super(settings);
      this.maxSlots = maxSlots;
      this.progressBarColor = progressBarColor;
   }

   public int getMaxSlots()
   {
      return this.maxSlots;
   }

   public class_124 getProgressBarColor()
   {
      return this.progressBarColor;
   }

   @Override
   public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type)
   {
      // used is not clamped to max here, so the tooltip shows whatever StorageDiscHelper reports.
      int used = StorageDiscHelper.getUsedSlots(stack);
      int max = this.getMaxSlots();
      tooltip.add(class_2561.method_43469("item.come-here.storage_disc.slots", max).method_27692(class_124.field_1080));
      tooltip.add(class_2561.method_43469("item.come-here.storage_disc.usage", used, max).method_27692(class_124.field_1080));
      // The bar text is styled with this disc's color; the two lines above use a fixed color.
      tooltip.add(StorageDiscHelper.buildProgressBarText(used, max).method_27661().method_27692(this.progressBarColor));
   }
}
