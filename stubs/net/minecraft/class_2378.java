// Stand-in for Minecraft's Registry (net.minecraft.registry.Registry), so the mod runs outside the game.
package net.minecraft;

import java.util.Collection;
import java.util.Set;

public interface class_2378<T> {
    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    Set<class_2960> getIds();

    Collection<T> values();

    void add(class_2960 id, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }
}
