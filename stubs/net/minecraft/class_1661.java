// Stand-in for Minecraft's PlayerInventory (net.minecraft.entity.player.PlayerInventory): 36 slots, the first nine the hotbar.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
    public class_1799 offHand = class_1799.field_8037;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** Merges into matching stacks first, then fills empty slots; true when all of the stack went in. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            class_1799 slot = main.get(i);
            if (!slot.method_7960() && class_1799.areItemsAndComponentsEqual(slot, stack)) {
                int moved = Math.min(stack.method_7947(), Math.min(slot.getMaxCount(), method_5444()) - slot.method_7947());
                if (moved > 0) {
                    slot.method_7939(slot.method_7947() + moved);
                    stack.method_7939(stack.method_7947() - moved);
                }
            }
        }
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            if (main.get(i).method_7960()) {
                main.set(i, stack.method_7971(Math.min(stack.method_7947(), stack.getMaxCount())));
            }
        }
        method_5431();
        return stack.method_7960();
    }

    /**
     * The size counts the 36 main slots only, while the game's inventory also counts its armor and
     * off-hand slots, 41 in all.
     */
    @Override public int method_5439() { return main.size(); }
    @Override public boolean method_5442() { return main.stream().allMatch(class_1799::method_7960) && offHand.method_7960(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < main.size() ? main.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(main, slot, amount); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(main, slot); }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < main.size()) {
            main.set(slot, stack);
        }
    }

    @Override
    public void method_5431() {
        // Here, marking the inventory dirty pushes a sync to the client player, while the game's
        // inventory only counts the change.
        if (field_7546 instanceof class_3222 serverPlayer) {
            serverPlayer.syncToClient();
        }
    }

    @Override public boolean method_5443(class_1657 player) { return player == field_7546; }
    @Override public void method_5448() { main.clear(); offHand = class_1799.field_8037; }
}
