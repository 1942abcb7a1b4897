// Stand-in for Fabric's WorldRenderContext (net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext), so the mod runs outside the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_9779;

public interface WorldRenderContext {
    class_4587 matrixStack();

    class_4597 consumers();

    class_9779 tickCounter();

    /** The context of one rendered frame, as the host makes it. */
    static WorldRenderContext of(class_4587 matrixStack, class_4597 consumers, class_9779 tickCounter) {
        record Frame(class_4587 matrixStack, class_4597 consumers, class_9779 tickCounter) implements WorldRenderContext {
        }
        return new Frame(matrixStack, consumers, tickCounter);
    }
}
