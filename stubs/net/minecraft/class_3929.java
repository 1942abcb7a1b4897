// Stand-in for Minecraft's HandledScreens (net.minecraft.client.gui.screen.ingame.HandledScreens), so the mod runs outside the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class class_3929 {
    private static final Logger LOGGER = LoggerFactory.getLogger("HandledScreens");
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * The client side of opening a screen: the type makes the client's handler (an extended type passes the opening
     * data through its codec), it becomes the client player's open handler, the registered provider makes the screen
     * and the client shows it. Without a provider for the type nothing opens (a warning is logged, as in the game).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openOnClient(class_3917<?> type, int syncId, Object openingData, class_2561 title) {
        class_3930 provider = PROVIDERS.get(type);
        if (provider == null) {
            LOGGER.warn("No screen is registered for the screen handler type {}", class_7923.field_41187.method_10221(type));
            return;
        }
        class_310 client = class_310.method_1551();
        class_1661 inventory = client.field_1724.method_31548();
        class_1703 handler = type instanceof ExtendedScreenHandlerType<?, ?> extended
                ? extended.create(syncId, inventory, openingData)
                : type.create(syncId, inventory);
        client.field_1724.field_7512 = handler;
        client.method_1507((class_437) provider.create(handler, inventory, title));
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
