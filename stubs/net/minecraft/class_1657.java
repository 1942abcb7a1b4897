// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player.PlayerEntity), so the mod runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    public int field_7520;
    public float field_7510;
    public int field_7495;
    public class_1703 field_7512;
    public final List<class_2561> messages = new ArrayList<>();
    public final Map<class_3445<?>, Integer> stats = new HashMap<>();
    /** Whether the player is in spectator mode (the game reads it from the game mode). */
    public boolean spectator;

    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    public boolean method_7325() {
        return spectator;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? inventory.method_5438(inventory.selectedSlot) : inventory.offHand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) {
            inventory.method_5447(inventory.selectedSlot, stack);
        } else {
            inventory.offHand = stack;
        }
    }

    /** Messages are kept so the host can print them (overlay ones are the action bar). */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** The points needed from this level to the next, as the game counts them. */
    public int method_7349() {
        return levelCost(field_7520);
    }

    private static int levelCost(int level) {
        if (level >= 30) {
            return 112 + (level - 30) * 9;
        }
        return level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Moves the total by the amount (never below 0) and sets level and progress to match it. */
    public void method_7255(int experience) {
        int points = class_3532.method_15375(field_7510 * method_7349());
        for (int level = 0; level < field_7520; level++) {
            points += levelCost(level);
        }
        points = Math.max(0, points + experience);
        field_7495 = Math.max(0, field_7495 + experience);
        field_7520 = 0;
        while (points >= method_7349()) {
            points -= method_7349();
            field_7520++;
        }
        float progress = (float) points / method_7349();
        while (class_3532.method_15375(progress * method_7349()) < points) {
            progress = Math.nextUp(progress);
        }
        field_7510 = progress;
    }

    /**
     * retainOwnership is ignored in this stub, unlike the game, which sets the thrower from it and
     * gives the drop a pickup delay.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    /**
     * Leaves null in this stub, unlike the game, which falls back to the player's own inventory
     * handler.
     */
    public void method_7346() {
        if (field_7512 != null) {
            field_7512.method_7595(this);
        }
        field_7512 = null;
    }
}
