// Stand-in for Minecraft's ItemEntity (net.minecraft.entity.ItemEntity), so the mod runs outside the game.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack.method_7972();
        method_23327(x, y, z);
    }

    public class_1799 getStack() {
        return stack;
    }

    @Override
    public String toString() {
        return "item " + stack + " at " + method_19538();
    }
}
