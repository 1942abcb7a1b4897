/*
 * Turns on GUI scissor clipping only for a rectangle that still has area after its corners are
 * ordered and clamped to the screen. The return value reports whether clipping was turned on.
 */
package com.pelronex.mechacapture.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Safe wrapper around {@link net.minecraft.class_332#method_44379(int, int, int, int)}.
 */
@Environment(EnvType.CLIENT)
public final class GuiScissors {

    private GuiScissors() {
    }

    public static boolean enableSafe(class_332 context, int x1, int y1, int x2, int y2, int screenWidth, int screenHeight) {
        int left = Math.min(x1, x2);
        int right = Math.max(x1, x2);
        int top = Math.min(y1, y2);
        int bottom = Math.max(y1, y2);

        // Example: x1 = 50 and x2 = 10 on a 40-wide screen give left 10, with right clamped from
        // 50 to 40. Math.max keeps the upper bound from going negative.
        left = class_3532.method_15340(left, 0, Math.max(0, screenWidth));
        right = class_3532.method_15340(right, 0, Math.max(0, screenWidth));
        top = class_3532.method_15340(top, 0, Math.max(0, screenHeight));
        bottom = class_3532.method_15340(bottom, 0, Math.max(0, screenHeight));

        // A rectangle wholly off screen collapses to zero width or height. In that case nothing is
        // enabled and false is returned, so callers should end clipping only after a true result.
        if (right <= left || bottom <= top) {
            return false;
        }

        context.method_44379(left, top, right, bottom);
        return true;
    }
}
