// Stand-in for Minecraft's TextRenderer (net.minecraft.client.font.TextRenderer), so the mod runs outside the game.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_327 {
    /** The font DrawContext paints text with: a line is 9 px tall, 7 px above the baseline. */
    static final Font FONT;
    private static final FontMetrics METRICS;

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        Font dejaVu = new Font("DejaVu Sans", Font.PLAIN, 1);
        FONT = (dejaVu.getFamily().equals("DejaVu Sans") ? dejaVu : new Font(Font.SANS_SERIF, Font.PLAIN, 1)).deriveFont(7.5f);
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        METRICS = graphics.getFontMetrics(FONT);
        graphics.dispose();
    }

    public int method_1727(String text) {
        return METRICS.stringWidth(text);
    }

    /** Width of the text's string as painted. */
    public int getWidth(class_2561 text) {
        return method_1727(text.getString());
    }

    /** Pixels from the top of a line to the text's baseline. */
    int baseline() {
        return METRICS.getAscent();
    }
}
