/*
 * A variant of the fixed shaped recipe that keeps the parent's matching but, when crafted, moves
 * the stored mobs of a storage disc in the grid onto the result. Its map codec reads the same
 * fields as the parent's, but it encodes the pattern by rebuilding it from width, height and
 * ingredients. Its packet codec likewise decodes a parent instance and wraps it again. The
 * serializer for both is registered under "come-here:storage_disc_upgrade" when the class is
 * initialised.
 */
package com.pelronex.mechacapture.recipe;

import com.pelronex.mechacapture.util.StorageDiscHelper;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_8957;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

public class StorageDiscUpgradeRecipe extends FixedShapedRecipe {

    /**
     * The pattern getter builds a new pattern from the recipe's dimensions and ingredient list,
     * with an empty Optional as the fourth component. The result is read with a null lookup, and
     * the defaults match the parent's: category field_40251, group "" and show_notification true.
     */
    public static final MapCodec<StorageDiscUpgradeRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_8957.field_47321.forGetter(recipe -> new class_8957(recipe.method_8150(), recipe.method_8158(),
                    recipe.method_8117(), Optional.empty())),
            class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(class_1869::method_45441),
            class_1799.field_51397.fieldOf("result").forGetter(recipe -> recipe.method_8110(null)),
            Codec.STRING.optionalFieldOf("group", "").forGetter(class_1869::method_8112),
            Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(class_1869::method_49188)
    ).apply(instance, (pattern, category, result, group, showNotification) ->
            new StorageDiscUpgradeRecipe(group, category, pattern, result, showNotification)));

    /**
     * Uses the same wire form as the parent, through the helpers below.
     */
    public static final class_9139<class_9129, StorageDiscUpgradeRecipe> PACKET_CODEC = class_9139.method_56437(
            (buf, recipe) -> writeToBuf(buf, recipe),
            buf -> readFromBuf(buf)
    );

    public static final class_1865<StorageDiscUpgradeRecipe> SERIALIZER = class_2378.method_10230(
            class_7923.field_41189,
            class_2960.method_60655("come-here", "storage_disc_upgrade"),
            new Serializer()
    );

    public StorageDiscUpgradeRecipe(String group, class_7710 category, class_8957 raw, class_1799 result, boolean showNotification) {
        // FixedShapedRecipe stores the pattern, but its getter is private to that class, so this
        // class's codec cannot read it and rebuilds it instead.
        super(group, category, raw, result, showNotification);
    }

    @Override
    public class_1865<?> method_8119() {
        // Ties this recipe to its own serializer, so it is encoded with this class's codecs and
        // not the parent's.
        return SERIALIZER;
    }

    // Carries the stored mobs of the first storage disc in the grid over to the result.
    @Override
    public class_1799 method_17727(class_9694 input, class_7225.class_7874 lookup) {
        // Starts from method_7972 of the configured result, and mobs are copied onto that stack.
        class_1799 result = method_8110(lookup).method_7972();

        // Slots are checked in index order, and the break stops at the first disc. With discs in
        // slots 2 and 5, only slot 2's mobs carry over. With no disc, the result comes back with
        // no mobs copied.
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (StorageDiscHelper.isStorageDisc(stack)) {
                StorageDiscHelper.copyStoredMobs(stack, result);
                break;
            }
        }

        return result;
    }

    private static void writeToBuf(class_9129 buf, StorageDiscUpgradeRecipe value) {
        class_1869.class_1870.field_48358.encode(buf, value);
    }

    private static StorageDiscUpgradeRecipe readFromBuf(class_9129 buf) {
        // Decoded as a parent instance, then rebuilt through this class's constructor so the
        // decoded value has this type.
        class_1869 shaped = class_1869.class_1870.field_48358.decode(buf);
        return new StorageDiscUpgradeRecipe(shaped.method_8112(), shaped.method_45441(),
                new class_8957(shaped.method_8150(), shaped.method_8158(), shaped.method_8117(), Optional.empty()),
                shaped.method_8110(null), shaped.method_49188());
    }

    private static class Serializer implements class_1865<StorageDiscUpgradeRecipe> {
        /**
         * Gives the registry the map codec for data files and the packet codec for the network.
         */
        @Override
        public MapCodec<StorageDiscUpgradeRecipe> method_53736() {
            return CODEC;
        }

        public class_9139<class_9129, StorageDiscUpgradeRecipe> method_56104() {
            return PACKET_CODEC;
        }
    }
}
