// Stand-in for Minecraft's ClientWorld (net.minecraft.client.world.ClientWorld): the client's copy of the world; it counts particles.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 extends class_1937 {
    private final Map<class_2400, Integer> particles = new LinkedHashMap<>();

    public class_638() {
        super(true);
    }

    public Map<class_2400, Integer> particleCounts() {
        return particles;
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        if (parameters instanceof class_2400 type) {
            particles.merge(type, 1, Integer::sum);
        }
    }
}
