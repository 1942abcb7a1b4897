// Stand-in for Minecraft's ItemActionResult (net.minecraft.util.ItemActionResult), so the mod runs outside the game.
package net.minecraft;

public enum class_9062 {
    field_47728,
    field_47729,
    field_47731,
    field_47732,
    field_47733;

    public class_1269 toActionResult() {
        return switch (this) {
            case field_47728 -> class_1269.field_5812;
            case field_47729 -> class_1269.field_21466;
            case field_47733 -> class_1269.field_5814;
            default -> class_1269.field_5811;
        };
    }
}
