// Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.render.entity.EntityRenderDispatcher), so the mod runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Draws nothing: records what it was asked to draw. */
public class class_898 {
    /** One line per render call: type id, custom name if any, the x/y/z passed, the matrix stack's translation and turn about Y. */
    public final List<String> rendered = new ArrayList<>();

    /** The camera rotation only turns name tags in the game; nothing here draws them. */
    public void method_24196(Quaternionf rotation) {
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light) {
        Vector3f at = matrices.currentMatrix().getTranslation(new Vector3f());
        double turn = Math.atan2(matrices.currentMatrix().m20(), matrices.currentMatrix().m00());
        class_2561 name = entity.method_5797();
        rendered.add(String.format(Locale.ROOT, "%s%s at %.2f %.2f %.2f, translation %.3f %.3f %.3f, yaw %.1f",
                class_7923.field_41177.method_10221(entity.method_5864()),
                name == null ? "" : " \"" + name.getString() + "\"", x, y, z, at.x, at.y, at.z, Math.toDegrees(turn)));
    }

    public void clearRecords() {
        rendered.clear();
    }
}
