// Stand-in for Minecraft's Window (net.minecraft.client.util.Window), so the mod runs outside the game.
package net.minecraft;

public class class_1041 {
    private int scaledWidth = 640;
    private int scaledHeight = 360;

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }

    /** Sets the GUI-scaled size screens are laid out and painted at (640x360 unless set). */
    public void setScaledSize(int width, int height) {
        this.scaledWidth = width;
        this.scaledHeight = height;
    }
}
