// Stand-in for DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs.RecordCodecBuilder), so the mod runs outside the game.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/** One field of a record O (its getter and how it is decoded), or the whole record once the fields are applied. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(Function<O, F> getter, Function<JsonObject, F> decoder) {
        this.getter = getter;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, Function<JsonObject, F> decoder) {
        return new RecordCodecBuilder<>(getter, decoder);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return MapCodec.of(record.decoder);
    }

    public static final class Instance<O> {
        /**
         * Only one- and five-field groups exist here, while the library's Instance offers many
         * more arities.
         */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(t1, t2, t3, t4, t5);
        }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<T1, R> function) {
            // The result keeps a null getter and can only decode, while the library's built codec
            // also encodes through each field's getter.
            return new RecordCodecBuilder<>(null, json -> function.apply(t1.decoder.apply(json)));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
            RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return new RecordCodecBuilder<>(null, json -> function.apply(t1.decoder.apply(json), t2.decoder.apply(json),
                    t3.decoder.apply(json), t4.decoder.apply(json), t5.decoder.apply(json)));
        }
    }
}
