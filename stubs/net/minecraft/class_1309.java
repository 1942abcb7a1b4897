// Stand-in for Minecraft's LivingEntity (net.minecraft.entity.LivingEntity), so the mod runs outside the game.
package net.minecraft;

import java.util.Set;

public abstract class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6259;
    public float field_6283;
    private float headYaw;
    private float health = 10.0F;
    private class_1268 swungHand;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public class_1268 getSwungHand() { return swungHand; }

    public class_1799 method_5998(class_1268 hand) {
        // Every hand holds the empty stack here, while the game returns what the entity holds in
        // that hand.
        return class_1799.field_8037;
    }

    public void method_6104(class_1268 hand) {
        this.swungHand = hand;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        nbt.putFloat("Health", health);
        return nbt;
    }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        if (nbt.method_10573("Health", 99)) {
            health = nbt.getFloat("Health");
        }
    }

    @Override
    protected Set<String> ownKeys() {
        return Set.of("Health");
    }
}
