/*
 * Reads and writes a capture device's charge count as an integer in the stack's data, always
 * clamped to 0–100, and prices charges in experience at 150 each. A count of zero is stored by
 * removing the key, so an emptied stack reads the same as one that was never charged.
 */
package com.pelronex.mechacapture.util;

import net.minecraft.class_1799;
import net.minecraft.class_3532;

/**
 * Charge storage for capture devices, kept in the stack's NBT under {@link #CHARGES_KEY}.
 */
public final class CaptureChargeHelper {
	public static final String CHARGES_KEY = "Charges";

	public static final int MAX_CHARGES = 100;
	public static final int XP_PER_CHARGE = 150;
	/** Quick-buy charge amounts. */
	public static final int[] PURCHASE_AMOUNTS = {1, 5, 20, 50};

	private CaptureChargeHelper() {
	}

	public static int getCharges(class_1799 stack) {
		if (!StackNbt.contains(stack, CHARGES_KEY)) {
			return 0;
		}
		// The stored value is also clamped on read, so out-of-range data reads as 0 or 100.
		return class_3532.method_15340(StackNbt.getOrCreate(stack).method_10550(CHARGES_KEY), 0, MAX_CHARGES);
	}

	public static void setCharges(class_1799 stack, int charges) {
		int clamped = class_3532.method_15340(charges, 0, MAX_CHARGES);
		if (clamped <= 0) {
			StackNbt.removeKey(stack, CHARGES_KEY);
			return;
		}
		StackNbt.modify(stack, nbt -> nbt.method_10569(CHARGES_KEY, clamped));
	}

	public static boolean hasCharges(class_1799 stack) {
		return getCharges(stack) > 0;
	}

	/** Consumes one charge if available. */
	public static boolean consumeCharge(class_1799 stack) {
		int current = getCharges(stack);
		if (current <= 0) {
			return false;
		}
		setCharges(stack, current - 1);
		return true;
	}

	/**
	 * Returns how many charges were actually added: at 97 charges, adding 5 adds 3 and returns 3.
	 * Amounts of zero or less add nothing.
	 */
	public static int addCharges(class_1799 stack, int amount) {
		if (amount <= 0) {
			return 0;
		}
		int space = MAX_CHARGES - getCharges(stack);
		int added = Math.min(amount, space);
		if (added > 0) {
			setCharges(stack, getCharges(stack) + added);
		}
		return added;
	}

	/**
	 * For example, 20 charges cost 3000 experience points, and the largest quick-buy amount, 50,
	 * costs 7500.
	 */
	public static int getXpCost(int amount) {
		return amount * XP_PER_CHARGE;
	}

	public static int getRemainingCapacity(class_1799 stack) {
		return MAX_CHARGES - getCharges(stack);
	}
}
