// Stand-in for Minecraft's CustomPayload (net.minecraft.network.packet.CustomPayload), so the mod runs outside the game.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    record class_9154<T extends class_8710>(class_2960 id) {
        @Override
        public String toString() {
            return id.toString();
        }
    }

    /** A payload id with the codec registered for it on one side. */
    record Type<B, T extends class_8710>(class_9154<T> id, class_9139<? super B, T> codec) {
    }
}
