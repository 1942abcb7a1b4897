// Stand-in for Minecraft's MinecraftClient (net.minecraft.client.MinecraftClient), so the mod runs outside the game.
package net.minecraft;

import java.awt.image.BufferedImage;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    /** The server of this single-player session (the other side). */
    public MinecraftServer server;
    private final class_1041 window = new class_1041();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4599 bufferBuilders = new class_4599();

    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /**
     * Shows the screen, initialised at the window's scaled size. Null closes the current one; when that was a
     * handled screen, the client player's handler (the screen's) is cleared too.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        } else if (old instanceof class_465<?> handled && field_1724 != null && field_1724.field_7512 == handled.field_2797) {
            field_1724.field_7512 = null;
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** One client tick: END_CLIENT_TICK listeners, then the open screen's tick. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1755 != null) {
            field_1755.method_25393();
        }
    }

    /** Paints the open screen (nothing when none) onto a transparent image of the window's scaled size, mouse nowhere. */
    public BufferedImage renderScreen() {
        return renderScreen(-1, -1);
    }

    /** Paints the open screen with the mouse at the point; delta is one tick. */
    public BufferedImage renderScreen(int mouseX, int mouseY) {
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 1.0f);
        }
        return context.image();
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }
}
