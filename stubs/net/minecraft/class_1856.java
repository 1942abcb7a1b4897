// Stand-in for Minecraft's Ingredient (net.minecraft.recipe.Ingredient), so the mod runs outside the game.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The items a recipe slot accepts; the empty ingredient accepts only an empty slot. */
public final class class_1856 {
    public static final class_1856 field_9017 = new class_1856(List.of());

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = List.copyOf(items);
    }

    public static class_1856 method_8091(class_1935... items) {
        List<class_1792> list = new ArrayList<>();
        for (class_1935 item : items) {
            if (!new class_1799(item).method_7960()) {
                list.add(item.method_8389());
            }
        }
        return list.isEmpty() ? field_9017 : new class_1856(list);
    }

    public boolean method_8093(class_1799 stack) {
        if (stack == null) {
            return false;
        }
        if (items.isEmpty()) {
            return stack.method_7960();
        }
        for (class_1792 item : items) {
            if (stack.method_31574(item)) {
                return true;
            }
        }
        return false;
    }

    /** The accepted items, in order. */
    public List<class_1792> items() {
        return items;
    }

    /** Decodes {"item": "ns:id"}; an unknown item is an error. */
    public static class_1856 fromJson(JsonObject json) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(json.get("item").getAsString()));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item in ingredient " + json);
        }
        return new class_1856(List.of(item));
    }
}
