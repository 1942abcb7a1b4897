// Stand-in for Minecraft's Items (net.minecraft.item.Items): the vanilla items the host and the recipes need.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air");
    public static final class_1792 field_8529 = register("book");
    /**
     * The egg stacks to 64 here, the default, while the game's egg stacks to 16.
     */
    public static final class_1792 field_8803 = register("egg");
    public static final class_1792 IRON_INGOT = register("iron_ingot");
    public static final class_1792 GOLD_INGOT = register("gold_ingot");
    public static final class_1792 DIAMOND = register("diamond");
    public static final class_1792 NETHERITE_INGOT = register("netherite_ingot");
    public static final class_1792 STONE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60656("stone"), new class_1747(class_2246.STONE, new class_1792.class_1793()));

    private class_1802() {
    }

    static void bootstrap() {
    }

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), new class_1792(new class_1792.class_1793()));
    }
}
