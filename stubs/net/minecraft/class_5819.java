// Stand-in for Minecraft's Random (net.minecraft.util.math.random.Random), so the mod runs outside the game.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    float method_43057();

    double method_43058();

    static class_5819 create() {
        java.util.Random random = new java.util.Random();
        return new class_5819() {
            public int method_43048(int bound) { return random.nextInt(bound); }
            public float method_43057() { return random.nextFloat(); }
            public double method_43058() { return random.nextDouble(); }
        };
    }
}
