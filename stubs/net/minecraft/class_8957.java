// Stand-in for Minecraft's RawShapedRecipe (net.minecraft.recipe.RawShapedRecipe), so the mod runs outside the game.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

/** A shaped pattern: width x height ingredients, row by row. */
public record class_8957(int width, int height, class_2371<class_1856> ingredients, Optional<?> data) {
    /** Reads "pattern" (rows of key symbols, ' ' for an empty slot) and "key" (symbol -> ingredient); empty edge rows and columns are dropped. */
    public static final MapCodec<class_8957> field_47321 = MapCodec.of(class_8957::fromJson);

    private static class_8957 fromJson(JsonObject json) {
        if (!json.has("pattern") || !json.get("pattern").isJsonArray()) {
            throw new IllegalArgumentException("No key pattern in " + json);
        }
        if (!json.has("key") || !json.get("key").isJsonObject()) {
            throw new IllegalArgumentException("No key key in " + json);
        }
        List<String> rows = new ArrayList<>();
        for (JsonElement row : json.getAsJsonArray("pattern")) {
            rows.add(Codec.STRING.decode(row));
        }
        if (rows.isEmpty()) {
            throw new IllegalArgumentException("Invalid pattern: empty pattern not allowed");
        }
        if (rows.size() > 3) {
            throw new IllegalArgumentException("Invalid pattern: too many rows, 3 is maximum");
        }
        for (String row : rows) {
            if (row.length() > 3) {
                throw new IllegalArgumentException("Invalid pattern: too many columns, 3 is maximum");
            }
            if (row.length() != rows.get(0).length()) {
                throw new IllegalArgumentException("Invalid pattern: each row must be the same width");
            }
        }
        Map<Character, class_1856> key = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("key").entrySet()) {
            if (entry.getKey().length() != 1) {
                throw new IllegalArgumentException("Invalid key entry: '" + entry.getKey() + "' is an invalid symbol (must be 1 character only).");
            }
            if (entry.getKey().equals(" ")) {
                throw new IllegalArgumentException("Invalid key entry: ' ' is a reserved symbol.");
            }
            key.put(entry.getKey().charAt(0), class_1856.fromJson(entry.getValue()));
        }

        int left = Integer.MAX_VALUE, right = -1, top = Integer.MAX_VALUE, bottom = -1;
        for (int y = 0; y < rows.size(); y++) {
            String row = rows.get(y);
            for (int x = 0; x < row.length(); x++) {
                if (row.charAt(x) != ' ') {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            throw new IllegalArgumentException("Invalid pattern: empty pattern not allowed");
        }
        int width = right - left + 1;
        int height = bottom - top + 1;
        class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
        Set<Character> unused = new TreeSet<>(key.keySet());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                char symbol = rows.get(top + y).charAt(left + x);
                if (symbol == ' ') {
                    continue;
                }
                class_1856 ingredient = key.get(symbol);
                if (ingredient == null) {
                    throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                unused.remove(symbol);
                ingredients.set(x + y * width, ingredient);
            }
        }
        if (!unused.isEmpty()) {
            throw new IllegalArgumentException("Key defines symbols that aren't used in pattern: " + unused);
        }
        return new class_8957(width, height, ingredients, Optional.empty());
    }
}
