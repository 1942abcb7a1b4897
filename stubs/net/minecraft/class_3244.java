// Stand-in for Minecraft's ServerPlayNetworkHandler (net.minecraft.server.network.ServerPlayNetworkHandler):
// in one process, a packet it sends is applied to the client's world at once.
package net.minecraft;

public class class_3244 implements class_5629 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void method_14364(class_2596<?> packet) {
        class_638 world = class_310.method_1551().field_1687;
        if (world != null) {
            ((class_2596<class_2602>) packet).apply(() -> world);
        }
    }
}
