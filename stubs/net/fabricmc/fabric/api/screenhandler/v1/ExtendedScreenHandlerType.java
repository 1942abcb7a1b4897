// Stand-in for Fabric's ExtendedScreenHandlerType (net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType), so the mod runs outside the game.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> codec) {
        super((syncId, inventory) -> {
            throw new UnsupportedOperationException("An extended screen handler needs its opening data");
        });
        this.factory = factory;
        this.codec = codec;
    }

    /** Sends the opening data through the codec (encoded into a buffer, decoded back) and makes the client's handler. */
    @SuppressWarnings("unchecked")
    public T create(int syncId, class_1661 inventory, Object openingData) {
        class_9129 buf = new class_9129();
        codec.encode(buf, (D) openingData);
        return factory.create(syncId, inventory, codec.decode(buf));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
