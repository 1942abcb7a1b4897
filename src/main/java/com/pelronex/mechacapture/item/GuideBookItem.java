/*
 * Opens a fixed Patchouli book when the item is used in the air or on a block. The book and the
 * sound are handled only on the server.
 */
package com.pelronex.mechacapture.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import vazkii.patchouli.api.PatchouliAPI;

/**
 * Book item that forwards usage to Patchouli's GUI.
 */
public class GuideBookItem extends class_1792 {
	public static final class_2960 BOOK_ID = class_2960.method_60655("come-here", "manual");

	public GuideBookItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// Client-side calls and players that are not class_3222 skip this. Pitch is 0.9 plus 0.2
		// times method_43057.
		if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
			PatchouliAPI.get().openBookGUI(serverPlayer, BOOK_ID);
			user.method_5783(class_3417.field_17481, 1.0F, 0.9F + world.field_9229.method_43057() * 0.2F);
		}
		// Both sides return the held stack unchanged.
		return class_1271.method_22427(stack);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1657 player = context.method_8036();
		// Without a player there is nobody to open the book for, so field_5811 is returned.
		if (player == null) {
			return class_1269.field_5811;
		}
		// Reuses the air-use path with the context's world and hand, and converts its result with
		// method_5467.
		return this.method_7836(context.method_8045(), player, context.method_20287()).method_5467();
	}
}
