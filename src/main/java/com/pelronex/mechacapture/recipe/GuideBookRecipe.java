/*
 * A crafting recipe with no fixed layout. It matches when the grid holds exactly one
 * class_1802.field_8529 and one class_1802.field_8803 in any slots, and it always yields a new
 * stack of ModItems.GUIDE_BOOK. The category is its only stored state, so both codecs carry just
 * that value. The serializer holding them is registered under "come-here:guide_book" when the
 * class is initialised.
 */
package com.pelronex.mechacapture.recipe;

import com.pelronex.mechacapture.registry.ModItems;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

public class GuideBookRecipe implements class_3955 {

    /**
     * The only per-instance state; group, ingredients and result are fixed for every instance.
     */
    private final class_7710 category;

    public static final MapCodec<GuideBookRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        // A missing "category" falls back to class_7710.field_40251.
        return instance.group(class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(GuideBookRecipe::method_45441))
                .apply(instance, GuideBookRecipe::new);
    });

    public static final class_9139<class_9129, GuideBookRecipe> PACKET_CODEC = class_9139.method_56437((buf, recipe) -> {
        // Only the category goes over the network. The reader passes class_7710.class so the value
        // is decoded as that enum type.
        buf.method_10817(recipe.category);
    }, buf -> new GuideBookRecipe(buf.method_10818(class_7710.class)));

    public static final class_1865<GuideBookRecipe> SERIALIZER = class_2378.method_10230(class_7923.field_41189,
            class_2960.method_60655("come-here", "guide_book"), new Serializer());

    public GuideBookRecipe(class_7710 category) {
        this.category = category;
    }

    @Override public class_3956<?> method_17716() { return class_3956.field_17545; }
    @Override public class_1865<?> method_8119() { return SERIALIZER; }
    @Override public class_7710 method_45441() { return this.category; }

    // Exactly one book and one egg, nothing else in the grid.
    @Override
    public boolean method_17728(class_9694 input, class_1937 world) {
        boolean book = false, egg = false;
        // Slots are scanned by index and empty ones are skipped. A second copy of either item, or
        // any other item, returns false at once. A grid holding only the field_8529 item finishes
        // the loop with egg still false, so it also fails.
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_7960()) continue;
            if (stack.method_31574(class_1802.field_8529)) {
                if (book) return false;
                book = true;
            } else if (stack.method_31574(class_1802.field_8803)) {
                if (egg) return false;
                egg = true;
            } else {
                return false;
            }
        }
        return book && egg;
    }

    @Override
    public class_1799 method_17727(class_9694 input, class_7225.class_7874 lookup) {
        // Builds a fresh stack on every call and ignores the lookup and the grid contents.
        return new class_1799(ModItems.GUIDE_BOOK);
    }

    /**
     * Needs at least two slots: 1x1 gives 1 and fails, while 1x2 or 2x1 gives 2 and passes.
     */
    @Override public boolean method_8113(int width, int height) { return width * height >= 2; }
    @Override public class_1799 method_8110(class_7225.class_7874 lookup) { return new class_1799(ModItems.GUIDE_BOOK); }

    @Override
    public class_2371<class_1856> method_8117() {
        // Lists the two required items in the same order as the checks above. Matching does not
        // read this list; it is done by the scan in method_17728.
        class_2371<class_1856> list = class_2371.method_10211();
        list.add(class_1856.method_8091(class_1802.field_8529));
        list.add(class_1856.method_8091(class_1802.field_8803));
        return list;
    }

    /**
     * Every instance shares the group "guide_book" and reports true from method_49188.
     */
    @Override public String method_8112() { return "guide_book"; }
    @Override public boolean method_49188() { return true; }

    private static class Serializer implements class_1865<GuideBookRecipe> {
        @Override public MapCodec<GuideBookRecipe> method_53736() { return CODEC; }
        @Override public class_9139<class_9129, GuideBookRecipe> method_56104() { return PACKET_CODEC; }
    }
}
