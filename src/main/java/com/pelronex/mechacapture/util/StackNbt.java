/*
 * Reads and writes a stack's custom-data component as a compound. get and getOrCreate hand out the
 * stored compound or a fresh one, and set writes a compound back. Every editing helper here
 * follows that get-then-set pair, so a caller that edits a compound must finish by passing it to
 * set for the change to reach the stack.
 */
package com.pelronex.mechacapture.util;

import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public final class StackNbt {
    private StackNbt() {}

    /**
     * A component that is present but empty counts as absent, so this reports false for it.
     */
    public static boolean has(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component != null && !component.method_57458();
    }

    // Returns a copy of the stack's custom data; changes must be written back with set().
    @Nullable
    public static class_2487 get(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component != null && !component.method_57458() ? component.method_57461() : null;
    }

    /**
     * Never returns null. When the stack has no data, the new compound is not attached until it is
     * passed to set.
     */
    public static class_2487 getOrCreate(class_1799 stack) {
        class_2487 nbt = get(stack);
        return nbt != null ? nbt : new class_2487();
    }

    public static void set(class_1799 stack, @Nullable class_2487 nbt) {
        // Null and empty compounds both remove the component rather than store an empty one, so
        // has() and get() see the stack as cleared.
        if (nbt == null || nbt.method_33133()) {
            stack.method_57381(class_9334.field_49628);
            return;
        }
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * If the mutator leaves the compound empty, set removes the component instead of storing it.
     */
    public static void modify(class_1799 stack, Consumer<class_2487> mutator) {
        class_2487 nbt = getOrCreate(stack);
        mutator.accept(nbt);
        set(stack, nbt);
    }

    public static boolean contains(class_1799 stack, String key, int type) {
        class_2487 nbt = get(stack);
        return nbt != null && nbt.method_10573(key, type);
    }

    public static boolean contains(class_1799 stack, String key) {
        class_2487 nbt = get(stack);
        return nbt != null && nbt.method_10545(key);
    }

    public static void removeKey(class_1799 stack, String key) {
        class_2487 nbt = get(stack);
        // With no data there is nothing to remove, and returning here avoids calling set at all.
        if (nbt == null) return;
        nbt.method_10551(key);
        set(stack, nbt);
    }

    public static class_2487 getCompound(class_1799 stack, String key) {
        class_2487 nbt = get(stack);
        // Falls back to a new empty compound when there is no data or the key lacks the checked
        // type, so callers never receive null.
        if (nbt == null || !nbt.method_10573(key, 10)) return new class_2487();
        return nbt.method_10562(key);
    }
}
