// Stand-in for Minecraft's EntityHitResult (net.minecraft.util.hit.EntityHitResult), so the mod runs outside the game.
package net.minecraft;

public class class_3966 extends class_239 {
    public class_3966(class_1297 entity) {
        super(entity.method_19538());
    }

    @Override
    public class_240 method_17783() {
        return class_240.ENTITY;
    }
}
