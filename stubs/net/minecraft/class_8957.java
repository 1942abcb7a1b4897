// Stand-in for Minecraft's RawShapedRecipe (net.minecraft.recipe.RawShapedRecipe), so the mod runs outside the game.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

/** A shaped pattern: width x height ingredients, row by row. */
public record class_8957(int width, int height, class_2371<class_1856> ingredients, Optional<?> data) {
    /** Reads "pattern" (rows of key symbols, ' ' for an empty slot) and "key" (symbol -> ingredient). */
    public static final MapCodec<class_8957> field_47321 = MapCodec.of(class_8957::fromJson);

    private static class_8957 fromJson(JsonObject json) {
        JsonArray rows = json.getAsJsonArray("pattern");
        JsonObject key = json.getAsJsonObject("key");
        int height = rows.size();
        int width = rows.get(0).getAsString().length();
        class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
        for (int y = 0; y < height; y++) {
            String row = rows.get(y).getAsString();
            for (int x = 0; x < width; x++) {
                String symbol = String.valueOf(row.charAt(x));
                if (!symbol.equals(" ")) {
                    if (!key.has(symbol)) {
                        throw new IllegalArgumentException("Symbol '" + symbol + "' of the pattern is not in the key");
                    }
                    ingredients.set(x + y * width, class_1856.fromJson(key.getAsJsonObject(symbol)));
                }
            }
        }
        return new class_8957(width, height, ingredients, Optional.empty());
    }
}
