// Stand-in for DataFixerUpper's Codec (com.mojang.serialization.Codec), so the mod runs outside the game.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Decodes a value from Gson JSON; a value it cannot decode throws IllegalArgumentException. */
@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = json -> {
        if (json instanceof JsonPrimitive p && p.isString()) {
            return p.getAsString();
        }
        throw new IllegalArgumentException("Not a string: " + json);
    };

    Codec<Boolean> BOOL = json -> {
        if (json instanceof JsonPrimitive p && p.isBoolean()) {
            return p.getAsBoolean();
        }
        throw new IllegalArgumentException("Not a boolean: " + json);
    };

    A decode(JsonElement json);

    /** The value under the key; a missing key is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(object -> {
            JsonElement value = object.get(name);
            if (value == null) {
                throw new IllegalArgumentException("No key " + name + " in " + object);
            }
            return decode(value);
        });
    }

    /** The value under the key, or the default when the key is missing (a present value must decode). */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(object -> object.has(name) ? decode(object.get(name)) : defaultValue);
    }
}
