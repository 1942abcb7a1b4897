// Stand-in for Minecraft's Slot (net.minecraft.screen.slot.Slot), so the mod runs outside the game.
package net.minecraft;

public class class_1735 {
    /** The inventory the slot shows and its index in it. */
    public final class_1263 inventory;
    private final int index;
    /** The slot's position in its screen handler's slot list (set by addSlot). */
    public int id;
    public int field_7873;
    public int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_53512(class_1799 stack) {
        inventory.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() {
        inventory.method_5431();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public int method_7675() {
        return inventory.method_5444();
    }

    public int method_7676(class_1799 stack) {
        return Math.min(method_7675(), stack.getMaxCount());
    }
}
