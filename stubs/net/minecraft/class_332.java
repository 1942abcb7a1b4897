// Stand-in for Minecraft's DrawContext (net.minecraft.client.gui.DrawContext), so the mod runs outside the game.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/** Paints onto an ARGB image; the MatrixStack's x/y transform applies to what is drawn, scissor rectangles are in screen pixels. */
public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    /** A context painting onto a fresh transparent image of the given size. */
    public class_332(int width, int height) {
        // Text is painted with this AWT font, not the game's own glyph font, so glyph shapes and
        // widths differ from the game's.
        Font font = class_327.FONT;
        this.image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(font);
    }

    /** The image painted so far. */
    public BufferedImage image() {
        return image;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = prepare();
        g.setColor(new Color(color, true));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        // Only an alpha of exactly 0 is made opaque here; the game's text renderer also treats
        // alphas from 1 to 3 as opaque.
        int argb = color >>> 24 == 0 ? color | 0xFF000000 : color;
        if (text instanceof class_5250 mutable && mutable.getColor() != null) {
            argb = (argb & 0xFF000000) | mutable.getColor().getColorValue();
        }
        Graphics2D g = prepare();
        int baseline = y + textRenderer.baseline();
        if (shadow) {
            int shade = (argb & 0xFF000000) | ((argb >> 16 & 0xFF) / 4) << 16 | ((argb >> 8 & 0xFF) / 4) << 8 | (argb & 0xFF) / 4;
            g.setColor(new Color(shade, true));
            g.drawString(string, x + 1, baseline + 1);
        }
        g.setColor(new Color(argb, true));
        g.drawString(string, x, baseline);
        return x + textRenderer.method_1727(string) + (shadow ? 1 : 0);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.getWidth(text) / 2, y, color, true);
    }

    /** Clips later drawing to the rectangle (screen pixels), within any scissor already enabled. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle rect = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        if (!scissors.isEmpty()) {
            rect = rect.intersection(scissors.peek());
        }
        scissors.push(rect.isEmpty() ? new Rectangle(x1, y1, 0, 0) : rect);
    }

    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    /** A blank 16x16 placeholder (light grey, darker border) for a non-empty stack, tinted by RenderSystem's shader colour. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        float[] tint = RenderSystem.getShaderColor();
        method_25294(x, y, x + 16, y + 16, tinted(0xFF8B8B8B, tint));
        method_25294(x + 1, y + 1, x + 15, y + 15, tinted(0xFFC6C6C6, tint));
    }

    private static int tinted(int argb, float[] tint) {
        int a = Math.round((argb >>> 24) * tint[3]);
        int r = Math.round((argb >> 16 & 0xFF) * tint[0]);
        int g = Math.round((argb >> 8 & 0xFF) * tint[1]);
        int b = Math.round((argb & 0xFF) * tint[2]);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private Graphics2D prepare() {
        graphics.setTransform(new AffineTransform());
        graphics.setClip(scissors.isEmpty() ? null : scissors.peek());
        Matrix4f m = matrices.currentMatrix();
        // Only the 2D part of the matrix is kept, so any z translation or 3D term the game would
        // apply is dropped.
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return graphics;
    }
}
