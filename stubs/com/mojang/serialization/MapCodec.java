// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization.MapCodec), so the mod runs outside the game.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Decodes a value from the fields of a JSON object; a value it cannot decode throws IllegalArgumentException. */
public abstract class MapCodec<A> {
    public abstract A decode(JsonObject json);

    public static <A> MapCodec<A> of(Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject json) {
                return decoder.apply(json);
            }
        };
    }

    /** The given value when decoding fails (for instance a missing field). */
    public MapCodec<A> orElse(A value) {
        return of(json -> {
            try {
                return decode(json);
            } catch (IllegalArgumentException e) {
                return value;
            }
        });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this::decode);
    }
}
