/*
 * Renders a living entity as a GUI hologram. It places the matrix stack at the given screen point,
 * scales it, flips it and turns it by the yaw. It then draws the entity through the client's
 * entity render dispatcher and restores the state it changed before returning.
 */
package com.pelronex.mechacapture.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.joml.Quaternionf;

/**
 * Draws a spinning entity model into a GUI.
 */
@Environment(EnvType.CLIENT)
public final class CaptureStationHologramRenderer {

    private CaptureStationHologramRenderer() {
    }

    public static void drawSpinningEntity(class_332 context, int x, int y, int size, float yaw, class_1309 entity) {
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y + 4.0F, 1050.0F);
        matrices.method_22905(size, size, size);

        // The 180-degree turn about Z rights the model in GUI space, where y grows downward. The
        // yaw, given in degrees, then spins the model about its vertical axis.
        Quaternionf flip = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf spin = new Quaternionf().rotateY((float) Math.toRadians(yaw));
        Quaternionf orientation = new Quaternionf(flip).mul(spin);
        matrices.method_22907(orientation);
        matrices.method_46416(0.0F, -0.35F, 0.0F);

        class_308.method_34742();
        class_898 dispatcher = class_310.method_1551().method_1561();
        class_4597.class_4598 consumers = class_310.method_1551().method_22940().method_23000();
        // The dispatcher gets the same orientation for this draw and is reset to an identity
        // quaternion afterward, so the rotation does not carry over to later entity renders.
        dispatcher.method_24196(orientation);
        dispatcher.method_3954(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, matrices, consumers, 15728880);
        consumers.method_22993();
        dispatcher.method_24196(new Quaternionf());
        matrices.method_22909();
        class_308.method_24211();
    }
}
