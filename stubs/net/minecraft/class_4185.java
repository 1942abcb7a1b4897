// Stand-in for Minecraft's ButtonWidget (net.minecraft.client.gui.widget.ButtonWidget), so the mod runs outside the game.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    protected static final class_7841 field_40754 = Supplier::get;

    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        // The narration supplier is dropped, while the game's button keeps it to build its
        // narration message.
        this.onPress = onPress;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    /** A plain grey button with its message centred. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int left = method_46426();
        int top = method_46427();
        context.method_25294(left, top, left + width, top + height, 0xFF000000);
        context.method_25294(left + 1, top + 1, left + width - 1, top + height - 1,
                !field_22763 ? 0xFF3C3C3C : method_49606() ? 0xFF8C8C8C : 0xFF6C6C6C);
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.method_27534(textRenderer, method_25369(), left + width / 2, top + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }
}
