// Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.client.render.VertexConsumerProvider), so the mod runs outside the game.
package net.minecraft;

/** Nothing is drawn into buffers here. */
public interface class_4597 {
    class class_4598 implements class_4597 {
        public void method_22993() {
        }
    }
}
