// Stand-in for Minecraft's ScreenHandler (net.minecraft.screen.ScreenHandler), so the mod runs outside the game.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    /** The id shared by the server's and the client's handler of one opened screen. */
    public final int syncId;
    private final class_3917<?> type;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    /** The type this handler was made by. */
    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public void method_7595(class_1657 player) {
    }

    public void method_34252() {
        method_7623();
    }

    /**
     * Copies each slot's stack to the same slot of the client player's open handler, when that is the client's
     * handler with this syncId (as the game's slot update packets do).
     */
    public void method_7623() {
        class_746 clientPlayer = class_310.method_1551().field_1724;
        class_1703 clientHandler = clientPlayer == null ? null : clientPlayer.field_7512;
        if (clientHandler == null || clientHandler == this || clientHandler.syncId != syncId) {
            return;
        }
        for (int i = 0; i < field_7761.size() && i < clientHandler.field_7761.size(); i++) {
            clientHandler.field_7761.get(i).method_53512(field_7761.get(i).method_7677().method_7972());
        }
    }

    /**
     * Moves the stack into the slots from start (inclusive) to end (exclusive), backwards when fromLast: first onto
     * stacks of the same item and components up to the slot's max count, then into one empty slot that accepts it.
     * True when anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.getMaxCount() > 1) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 present = slot.method_7677();
                if (present.method_7960() || !class_1799.areItemsAndComponentsEqual(stack, present)) {
                    continue;
                }
                int max = slot.method_7676(present);
                int room = max - present.method_7947();
                if (room > 0) {
                    int amount = Math.min(room, stack.method_7947());
                    present.method_7939(present.method_7947() + amount);
                    stack.method_7939(stack.method_7947() - amount);
                    slot.method_7668();
                    moved = true;
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? end - 1 : start; fromLast ? i >= start : i < end; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
