// Stand-in for Fabric's ColorProviderRegistry (net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry), so the mod runs outside the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1935;
import net.minecraft.class_326;

public interface ColorProviderRegistry<T, P> {
    ColorProviderRegistry<class_1935, class_326> ITEM = new Simple<>();

    void register(P provider, T... objects);

    /** The provider registered for the object, or null. */
    P get(T object);

    final class Simple<T, P> implements ColorProviderRegistry<T, P> {
        private final Map<T, P> providers = new HashMap<>();

        @Override
        public void register(P provider, T... objects) {
            for (T object : objects) {
                providers.put(object, provider);
            }
        }

        @Override
        public P get(T object) {
            return providers.get(object);
        }
    }
}
