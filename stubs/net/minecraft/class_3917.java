// Stand-in for Minecraft's ScreenHandlerType (net.minecraft.screen.ScreenHandlerType), so the mod runs outside the game.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final Factory<T> factory;

    public class_3917(Factory<T> factory) {
        this.factory = factory;
    }

    /** Makes the handler of this type for the client side of an opened screen. */
    public T create(int syncId, class_1661 inventory) {
        return factory.create(syncId, inventory);
    }

    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
