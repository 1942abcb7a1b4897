// Stand-in for Minecraft's SimpleRegistry (net.minecraft.registry.SimpleRegistry), so the mod runs outside the game.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2370<T> implements class_7922<T> {
    private final String name;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2370(String name) {
        this.name = name;
    }

    /**
     * Adding works whenever the id and the value are both new, because this registry never
     * freezes; the game's registry throws once it has been frozen.
     */
    @Override
    public void add(class_2960 id, T value) {
        if (byId.containsKey(id) || ids.containsKey(value)) {
            throw new IllegalStateException("Duplicate registration in " + name + ": " + id);
        }
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public Set<class_2960> getIds() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Collection<T> values() {
        return Collections.unmodifiableCollection(byId.values());
    }
}
