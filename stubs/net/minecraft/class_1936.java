// Stand-in for Minecraft's WorldAccess (net.minecraft.world.WorldAccess), so the mod runs outside the game.
package net.minecraft;

public interface class_1936 extends class_1924, class_1941, class_1945, class_5539 {
    void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ);
}
