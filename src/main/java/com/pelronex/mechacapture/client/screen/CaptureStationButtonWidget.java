/*
 * Draws a button with a flat background and a one-pixel border in a per-instance color, replacing
 * the parent's look in method_48579. Each render passes the button's horizontal span and the
 * vertical range from setClipBounds to GuiScissors.enableSafe, then paints.
 */
package com.pelronex.mechacapture.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Button that draws its own flat background and border so different stations
 * can use distinct accents, optionally clipped to a vertical scroll area.
 */
@Environment(EnvType.CLIENT)
public class CaptureStationButtonWidget extends class_4185 {
	private static final int BUTTON_BG = 0xFF1E2430;
	private static final int BUTTON_BG_HOVER = 0xFF283040;
	private static final int BUTTON_BG_DISABLED = 0xFF141820;

	private final int borderColor;
	/**
	 * Both bounds stay 0 until setClipBounds is called.
	 */
	private int clipTop;
	private int clipBottom;

	public CaptureStationButtonWidget(int x, int y, int width, int height, class_2561 message,
			class_4185.class_4241 onPress, int borderColor) {
		super(x, y, width, height, message, onPress, field_40754);
		this.borderColor = borderColor;
	}

	public void setClipBounds(int clipTop, int clipBottom) {
		this.clipTop = clipTop;
		this.clipBottom = clipBottom;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		class_310 client = class_310.method_1551();
		int screenW = client.method_22683().method_4486();
		int screenH = client.method_22683().method_4502();
		boolean clipped = GuiScissors.enableSafe(context,
				this.method_46426(), this.clipTop, this.method_46426() + this.method_25368(), this.clipBottom, screenW, screenH);

		// When field_22763 is false the disabled colors apply whatever the hover state. Otherwise
		// method_49606 picks between the hover and normal backgrounds, while border and text
		// depend only on field_22763.
		int background = !this.field_22763 ? BUTTON_BG_DISABLED : this.method_49606() ? BUTTON_BG_HOVER : BUTTON_BG;
		int border = this.field_22763 ? this.borderColor : 0xFF3A4048;
		int textColor = this.field_22763 ? 0xFFE8ECF2 : 0xFF6A7280;

		int left = this.method_46426();
		int top = this.method_46427();
		int right = left + this.method_25368();
		int bottom = top + this.method_25364();

		// The first fill covers the whole rectangle, and the next four paint the top, bottom, left
		// and right one-pixel edges over it.
		context.method_25294(left, top, right, bottom, background);
		context.method_25294(left, top, right, top + 1, border);
		context.method_25294(left, bottom - 1, right, bottom, border);
		context.method_25294(left, top, left + 1, bottom, border);
		context.method_25294(right - 1, top, right, bottom, border);

		// Text is centred horizontally and treated as 8 pixels tall, so a height of 20 places it
		// at top + 6.
		context.method_27534(client.field_1772, this.method_25369(),
				left + this.method_25368() / 2, top + (this.method_25364() - 8) / 2, textColor);
		// The clip is ended only when enableSafe returned true, so each end matches a start it
		// made.
		if (clipped) {
			context.method_44380();
		}
	}
}
