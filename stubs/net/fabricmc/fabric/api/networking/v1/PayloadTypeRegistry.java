// Stand-in for Fabric's PayloadTypeRegistry (net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry), so the mod runs outside the game.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** The payload codecs of one direction (client to server, or server to client). */
public interface PayloadTypeRegistry<B> {
    static PayloadTypeRegistry<class_9129> playC2S() {
        return Simple.PLAY_C2S;
    }

    static PayloadTypeRegistry<class_9129> playS2C() {
        return Simple.PLAY_S2C;
    }

    /** Registering the same id twice on one side throws. */
    <T extends class_8710> class_8710.Type<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    /** The ids registered on this side, in registration order. */
    Set<class_2960> ids();

    /** The payload encoded through this side's codec into a fresh buffer and decoded back, as it crosses the connection. */
    class_8710 transfer(class_8710 payload);

    final class Simple implements PayloadTypeRegistry<class_9129> {
        private static final Simple PLAY_C2S = new Simple("play C2S");
        private static final Simple PLAY_S2C = new Simple("play S2C");

        private final String side;
        private final Map<class_2960, class_9139<? super class_9129, ?>> codecs = new LinkedHashMap<>();

        private Simple(String side) {
            this.side = side;
        }

        @Override
        public <T extends class_8710> class_8710.Type<? super class_9129, T> register(class_8710.class_9154<T> id,
                class_9139<? super class_9129, T> codec) {
            if (codecs.containsKey(id.id())) {
                throw new IllegalArgumentException("Packet type " + id + " is already registered (" + side + ")");
            }
            codecs.put(id.id(), codec);
            return new class_8710.Type<>(id, codec);
        }

        @Override
        public Set<class_2960> ids() {
            return Collections.unmodifiableSet(codecs.keySet());
        }

        @Override
        @SuppressWarnings("unchecked")
        public class_8710 transfer(class_8710 payload) {
            class_2960 id = payload.method_56479().id();
            class_9139<? super class_9129, class_8710> codec = (class_9139<? super class_9129, class_8710>) codecs.get(id);
            if (codec == null) {
                throw new IllegalArgumentException("Payload " + id + " has no codec registered for " + side);
            }
            class_9129 buf = new class_9129();
            codec.encode(buf, payload);
            class_8710 decoded = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread (" + side + ")");
            }
            return decoded;
        }
    }
}
