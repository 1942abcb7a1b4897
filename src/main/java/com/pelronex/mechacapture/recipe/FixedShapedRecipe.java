/*
 * A shaped crafting recipe that slides its pattern, exactly as written, over every position of the
 * crafting grid and needs every slot to agree. It keeps its pattern object so the map codec can
 * write it back. The network codec reuses the parent's packet codec and builds a new instance from
 * the decoded recipe. Both codecs are reached through a serializer registered in
 * class_7923.field_41189 under "come-here:crafting_fixed_shaped" when the class is initialised.
 */
package com.pelronex.mechacapture.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_8957;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

public class FixedShapedRecipe extends class_1869 {
    /**
     * A missing "category" falls back to class_7710.field_40251, a missing "group" to an empty
     * string and a missing "show_notification" to true. The pattern getter is a map codec, so its
     * keys sit beside these fields, and the lambda puts the decoded values back into constructor
     * order.
     */
    public static final MapCodec<FixedShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                        class_8957.field_47321.forGetter(FixedShapedRecipe::getRaw),
                        class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(class_1869::method_45441),
                        class_1799.field_51397.fieldOf("result").forGetter(recipe -> recipe.method_8110(null)),
                        Codec.STRING.optionalFieldOf("group", "").forGetter(class_1869::method_8112),
                        Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(class_1869::method_49188)
                )
                .apply(instance, (pattern, category, result, group, showNotification) ->
                        new FixedShapedRecipe(group, category, pattern, result, showNotification));
    });

    /**
     * Both directions go through the static helpers below, so the wire form is exactly what the
     * parent's packet codec writes.
     */
    public static final class_9139<class_9129, FixedShapedRecipe> PACKET_CODEC = class_9139.method_56437(
            (buf, recipe) -> writeToBuf(buf, recipe),
            buf -> readFromBuf(buf)
    );

    /**
     * Registered as a side effect of static initialisation, and method_8119 returns this same
     * instance.
     */
    public static final class_1865<FixedShapedRecipe> SERIALIZER = class_2378.method_10230(class_7923.field_41189,
            class_2960.method_60655("come-here", "crafting_fixed_shaped"), new Serializer());

    /**
     * Held only so that CODEC's encoder can return the pattern that was passed to the constructor.
     */
    private final class_8957 raw;

    public FixedShapedRecipe(String group, class_7710 category, class_8957 raw, class_1799 result, boolean showNotification) {
        super(group, category, raw, result, showNotification);
        this.raw = raw;
    }

    private class_8957 getRaw() {
        return this.raw;
    }

    @Override
    public class_1865<?> method_8119() {
        return SERIALIZER;
    }

    @Override
    public boolean method_17728(class_9694 input, class_1937 world) {
        int width = method_8150();
        int height = method_8158();

        // Offsets run from 0 up to the spare room inclusive. For example, a 2x2 pattern in a 3x3
        // grid tries offsets 0 and 1 on each axis, which is four placements. A pattern larger than
        // the grid gives a negative bound, so no loop runs and false is returned.
        for (int offsetX = 0; offsetX <= input.method_59991() - width; offsetX++) {
            for (int offsetY = 0; offsetY <= input.method_59992() - height; offsetY++) {
                // The first placement that fits ends the search.
                if (matchesAt(input, offsetX, offsetY, width, height)) {
                    return true;
                }
            }
        }

        return false;
    }

    // Checks the pattern at the given offset only, without trying a mirrored layout;
    // every slot outside the pattern must be empty.
    private boolean matchesAt(class_9694 input, int offsetX, int offsetY, int width, int height) {
        // Ingredients are stored row by row, with width entries per row.
        class_2371<class_1856> pattern = method_8117();

        // Every grid slot is visited, not only those under the pattern, so a stray item anywhere
        // makes this placement fail.
        for (int x = 0; x < input.method_59991(); ++x) {
            for (int y = 0; y < input.method_59992(); ++y) {
                int patternX = x - offsetX;
                int patternY = y - offsetY;
                // Starts as class_1856.field_9017 and is replaced only when the slot lies inside
                // the pattern window.
                class_1856 ingredient = class_1856.field_9017;

                if (patternX >= 0 && patternY >= 0 && patternX < width && patternY < height) {
                    // For example, at offset (1,0) with a 2-wide pattern, grid slot (2,1) gives
                    // patternX 1 and patternY 1, so the index is 1 + 1*2 = 3.
                    ingredient = pattern.get(patternX + patternY * width);
                }

                // Grid stacks are also stored row by row, indexed as x plus y times the grid
                // width, and the first mismatch ends the scan.
                if (!ingredient.method_8093(input.method_59984(x + y * input.method_59991()))) {
                    return false;
                }
            }
        }

        return true;
    }

    private static void writeToBuf(class_9129 buf, FixedShapedRecipe value) {
        class_1869.class_1870.field_48358.encode(buf, value);
    }

    private static FixedShapedRecipe readFromBuf(class_9129 buf) {
        // Decoding yields a plain parent instance. Its width, height and ingredients are packed
        // into a new pattern with an empty Optional as the fourth component, and its group,
        // category, result and notification flag are carried across.
        class_1869 shaped = class_1869.class_1870.field_48358.decode(buf);
        return new FixedShapedRecipe(shaped.method_8112(), shaped.method_45441(),
                new class_8957(shaped.method_8150(), shaped.method_8158(), shaped.method_8117(), Optional.empty()),
                shaped.method_8110(null), shaped.method_49188());
    }

    /**
     * Gives the registry the map codec for data files and the packet codec for the network.
     */
    private static class Serializer implements class_1865<FixedShapedRecipe> {
        @Override
        public MapCodec<FixedShapedRecipe> method_53736() {
            return CODEC;
        }

        public class_9139<class_9129, FixedShapedRecipe> method_56104() {
            return PACKET_CODEC;
        }
    }
}
