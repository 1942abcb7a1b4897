// Stand-in for Minecraft's ClickableWidget (net.minecraft.client.gui.widget.ClickableWidget), so the mod runs outside the game.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private int x;
    private int y;
    protected int width;
    protected int height;
    private final class_2561 message;
    private boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** Draws the widget when visible; it is hovered while the mouse of this render is over it. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) {
            return;
        }
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_48579(context, mouseX, mouseY, delta);
    }

    public boolean method_49606() {
        return hovered;
    }

    public class_2561 method_25369() {
        return message;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && button == 0 && isMouseOver(mouseX, mouseY)) {
            // No click sound plays here; the game's widget plays one before calling onClick.
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** Called when the widget is clicked with the left button. */
    protected void onClick(double mouseX, double mouseY) {
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_46427() {
        return y;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public int method_25364() {
        return height;
    }

    @Override
    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
