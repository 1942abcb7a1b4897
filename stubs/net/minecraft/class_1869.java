// Stand-in for Minecraft's ShapedRecipe (net.minecraft.recipe.ShapedRecipe), so the mod runs outside the game.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_1869 implements class_3955 {
    /**
     * A private instance, not the registered shaped serializer that the game's recipe returns.
     */
    private static final class_1865<class_1869> SERIALIZER = new class_1870();

    private final String group;
    private final class_7710 category;
    private final class_8957 raw;
    private final class_1799 result;
    private final boolean showNotification;

    public class_1869(String group, class_7710 category, class_8957 raw, class_1799 result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.raw = raw;
        this.result = result;
        this.showNotification = showNotification;
    }

    /** The pattern fits at some offset of the grid, as laid out or mirrored, with every other slot empty. */
    @Override
    public boolean method_17728(class_9694 input, class_1937 world) {
        for (int offsetX = 0; offsetX <= input.method_59991() - raw.width(); offsetX++) {
            for (int offsetY = 0; offsetY <= input.method_59992() - raw.height(); offsetY++) {
                if (matchesAt(input, offsetX, offsetY, false) || matchesAt(input, offsetX, offsetY, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(class_9694 input, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < input.method_59991(); x++) {
            for (int y = 0; y < input.method_59992(); y++) {
                int patternX = x - offsetX;
                int patternY = y - offsetY;
                class_1856 ingredient = class_1856.field_9017;
                if (patternX >= 0 && patternY >= 0 && patternX < raw.width() && patternY < raw.height()) {
                    int column = mirrored ? raw.width() - 1 - patternX : patternX;
                    ingredient = raw.ingredients().get(column + patternY * raw.width());
                }
                if (!ingredient.method_8093(input.method_59984(x + y * input.method_59991()))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_17727(class_9694 input, class_7225.class_7874 lookup) {
        return method_8110(lookup).method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width >= raw.width() && height >= raw.height();
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return result;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        return raw.ingredients();
    }

    public int method_8150() {
        return raw.width();
    }

    public int method_8158() {
        return raw.height();
    }

    @Override
    public String method_8112() {
        return group;
    }

    @Override
    public class_7710 method_45441() {
        return category;
    }

    @Override
    public boolean method_49188() {
        return showNotification;
    }

    @Override
    public class_1865<?> method_8119() {
        return SERIALIZER;
    }

    public static class class_1870 implements class_1865<class_1869> {
        /** The shaped recipe JSON: pattern and key, category (misc), result, group (""), show_notification (true). */
        public static final MapCodec<class_1869> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                class_8957.field_47321.forGetter(recipe -> recipe.raw),
                class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(recipe -> recipe.category),
                class_1799.field_51397.fieldOf("result").forGetter(recipe -> recipe.result),
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(recipe -> recipe.showNotification)
        ).apply(instance, (raw, category, result, group, showNotification) -> new class_1869(group, category, raw, result, showNotification)));

        /** Group, category, width, height, each ingredient's item ids, the result stack and the notification flag. */
        public static final class_9139<class_9129, class_1869> field_48358 = class_9139.method_56437(class_1870::write, class_1870::read);

        private static void write(class_9129 buf, class_1869 recipe) {
            // Ingredients are sent as item id strings and the result as NBT with only its id,
            // count and two components, while the game's packet codec sends registry-based stacks
            // with all their components.
            buf.writeString(recipe.group);
            buf.method_10817(recipe.category);
            buf.writeVarInt(recipe.raw.width());
            buf.writeVarInt(recipe.raw.height());
            for (class_1856 ingredient : recipe.raw.ingredients()) {
                buf.writeVarInt(ingredient.items().size());
                for (class_1792 item : ingredient.items()) {
                    buf.writeString(class_7923.field_41178.method_10221(item).toString());
                }
            }
            buf.writeNbt((class_2487) recipe.result.method_57358(null));
            buf.writeByte(recipe.showNotification ? 1 : 0);
        }

        private static class_1869 read(class_9129 buf) {
            String group = buf.readString();
            class_7710 category = buf.method_10818(class_7710.class);
            int width = buf.readVarInt();
            int height = buf.readVarInt();
            class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
            for (int i = 0; i < width * height; i++) {
                List<class_1792> items = new ArrayList<>();
                for (int count = buf.readVarInt(); count > 0; count--) {
                    items.add(class_7923.field_41178.method_10223(class_2960.method_12829(buf.readString())));
                }
                ingredients.set(i, class_1856.method_8091(items.toArray(new class_1935[0])));
            }
            class_2487 resultNbt = buf.readNbt();
            class_1799 result = class_1799.method_57360(null, resultNbt)
                    .orElseThrow(() -> new IllegalStateException("Cannot read recipe result " + resultNbt));
            boolean showNotification = buf.readByte() != 0;
            return new class_1869(group, category, new class_8957(width, height, ingredients, Optional.empty()), result, showNotification);
        }

        @Override
        public MapCodec<class_1869> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, class_1869> method_56104() {
            return field_48358;
        }
    }
}
