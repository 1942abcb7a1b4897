// Stand-in for Minecraft's DataComponentTypes (net.minecraft.component.DataComponentTypes), so the mod runs outside the game.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new Type<>("minecraft:custom_data");
    public static final class_9331<Boolean> field_49641 = new Type<>("minecraft:enchantment_glint_override");

    private class_9334() {
    }

    private record Type<T>(String id) implements class_9331<T> {
    }
}
