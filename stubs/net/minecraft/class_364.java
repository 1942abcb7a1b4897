// Stand-in for Minecraft's Element (net.minecraft.client.gui.Element), so the mod runs outside the game.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Whether the point is over this element. */
    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }
}
