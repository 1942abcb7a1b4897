// Stand-in for Minecraft's NbtCompound (net.minecraft.nbt.NbtCompound), so the mod runs outside the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /**
     * Keys keep their insertion order here, whereas the game's compound uses a hash map with no
     * fixed key order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte getType() { return 10; }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.copy()));
        return copy;
    }

    public class_2520 copy() { return method_10553(); }

    public Set<String> getKeys() { return entries.keySet(); }

    public class_2520 get(String key) { return entries.get(key); }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** Type 99 stands for any number. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) {
            return false;
        }
        byte actual = element.getType();
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }
    public void method_10551(String key) { entries.remove(key); }
    public boolean method_33133() { return entries.isEmpty(); }

    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }
    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }
    public void putFloat(String key, float value) { entries.put(key, new class_2494(value)); }
    public void putByte(String key, byte value) { entries.put(key, new class_2481(value)); }
    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }

    private double number(String key) {
        class_2520 element = entries.get(key);
        if (element instanceof class_2497 i) return i.value();
        if (element instanceof class_2494 f) return f.value();
        if (element instanceof class_2489 d) return d.value();
        if (element instanceof class_2481 b) return b.value();
        return 0;
    }

    /**
     * Float and double tags are cast, rounding toward zero, so a float of -1.5 gives -1; the game
     * floors them and gives -2.
     */
    public int method_10550(String key) { return (int) number(key); }
    public float getFloat(String key) { return (float) number(key); }
    public boolean getBoolean(String key) { return number(key) != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.value() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under the key when its elements have the given type (or it is empty), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.get(0).getType() == type)) {
            return list;
        }
        return new class_2499();
    }

    public int[] getIntArray(String key) {
        return entries.get(key) instanceof class_2495 a ? a.value() : new int[0];
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 other && entries.equals(other.entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        entries.forEach((key, value) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(value));
        return out.append('}').toString();
    }
}
