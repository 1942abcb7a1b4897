// Stand-in for Minecraft's NbtList (net.minecraft.nbt.NbtList), so the mod runs outside the game.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public byte getType() { return 9; }

    public class_2520 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 item : items) {
            copy.add(item.copy());
        }
        return copy;
    }

    /** The element at the index, or an empty compound when out of range. */
    public class_2520 method_10534(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : new class_2487();
    }

    public class_2520 get(int index) { return items.get(index); }
    public int size() { return items.size(); }
    public void add(int index, class_2520 element) { items.add(index, element); }
    public class_2520 set(int index, class_2520 element) { return items.set(index, element); }
    public class_2520 remove(int index) { return items.remove(index); }
    public String toString() { return items.toString().replace(" ", ""); }
}
