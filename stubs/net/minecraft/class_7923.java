// Stand-in for Minecraft's Registries (net.minecraft.registry.Registries), so the mod runs outside the game.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_2370<>("block");
    public static final class_7922<class_1299<?>> field_41177 = new class_2370<>("entity_type");
    public static final class_7922<class_1792> field_41178 = new class_2370<>("item");
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>("block_entity_type");
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>("screen_handler");
    public static final class_2378<class_1865<?>> field_41189 = new class_2370<>("recipe_serializer");
    public static final class_2378<class_1761> field_44687 = new class_2370<>("item_group");

    static {
        // The vanilla entries the host needs
        class_2246.bootstrap();
        class_1802.bootstrap();
        class_1299.bootstrap();
    }

    private class_7923() {
    }
}
