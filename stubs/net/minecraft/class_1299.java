// Stand-in for Minecraft's EntityType (net.minecraft.entity.EntityType): the vanilla types the host needs, with sizes and English names.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", "Player", 0.6F, 1.8F, null);
    /**
     * Each mob type here builds the same class_1308 through mob, while the game gives each of
     * these types its own entity class.
     */
    public static final class_1299<class_1308> COW = mob("cow", "Cow", 0.9F, 1.4F);
    public static final class_1299<class_1308> PIG = mob("pig", "Pig", 0.9F, 0.9F);
    public static final class_1299<class_1308> SHEEP = mob("sheep", "Sheep", 0.9F, 1.3F);
    public static final class_1299<class_1308> WOLF = mob("wolf", "Wolf", 0.6F, 0.85F);
    public static final class_1299<class_1308> VILLAGER = mob("villager", "Villager", 0.6F, 1.95F);
    public static final class_1299<class_1308> ZOMBIE = mob("zombie", "Zombie", 0.6F, 1.95F);
    public static final class_1299<class_1308> ENDER_DRAGON = mob("ender_dragon", "Ender Dragon", 16.0F, 8.0F);
    public static final class_1299<class_1308> WITHER = mob("wither", "Wither", 0.9F, 3.5F);
    public static final class_1299<class_1542> ITEM = register("item", "Item", 0.25F, 0.25F, (type, world) -> new class_1542(world, 0, 0, 0, class_1799.field_8037));

    private final String translationKey;
    private final float width;
    private final float height;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String path, float width, float height, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.translationKey = "entity.minecraft." + path;
        this.width = width;
        this.height = height;
        this.factory = factory;
    }

    static void bootstrap() {
    }

    private static class_1299<class_1308> mob(String path, String name, float width, float height) {
        return register(path, name, width, height, class_1308::new);
    }

    private static <T extends class_1297> class_1299<T> register(String path, String name, float width, float height, BiFunction<class_1299<T>, class_1937, T> factory) {
        class_2477.addVanilla("entity.minecraft." + path, name);
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(path), new class_1299<>(path, width, height, factory));
    }

    /** A fresh entity of this type in the world, or null for types that cannot be made this way (players). */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.apply(this, world);
    }

    public class_2561 method_5897() {
        return class_2561.method_43471(translationKey);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }
}
