// Stand-in for Minecraft's Widget (net.minecraft.client.gui.widget.Widget), so the mod runs outside the game.
package net.minecraft;

public interface class_8021 {
    int method_46426();

    int method_46427();

    int method_25368();

    int method_25364();

    void method_48229(int x, int y);
}
