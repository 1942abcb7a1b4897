// Stand-in for Minecraft's PacketCodecs (net.minecraft.network.codec.PacketCodecs), so the mod runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_9135 {
    class_9139<class_2540, Byte> field_48548 = class_9139.method_56437((buf, value) -> buf.writeByte(value), class_2540::readByte);
    class_9139<class_2540, Integer> field_48550 = class_9139.method_56437(class_2540::writeVarInt, class_2540::readVarInt);
    class_9139<class_2540, class_2487> field_48556 = class_9139.method_56437(class_2540::writeNbt, class_2540::readNbt);

    /** A list codec: the size as a var-int, then each element. */
    static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return element -> class_9139.method_56437((buf, list) -> {
            buf.writeVarInt(list.size());
            for (V value : list) {
                element.encode(buf, value);
            }
        }, buf -> {
            int size = buf.readVarInt();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(element.decode(buf));
            }
            return list;
        });
    }
}
