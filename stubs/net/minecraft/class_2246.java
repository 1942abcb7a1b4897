// Stand-in for Minecraft's Blocks (net.minecraft.block.Blocks): the vanilla blocks the host needs.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = register("air");
    public static final class_2248 STONE = register("stone");

    private class_2246() {
    }

    static void bootstrap() {
    }

    private static class_2248 register(String path) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), new class_2248(class_4970.class_2251.method_9637()));
    }
}
