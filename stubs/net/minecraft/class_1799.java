// Stand-in for Minecraft's ItemStack (net.minecraft.item.ItemStack), so the mod runs outside the game.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    /** Decodes {"id": "ns:path", "count": n} (count 1 when left out). */
    public static final Codec<class_1799> field_51397 = json -> {
        JsonObject object = json.getAsJsonObject();
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(object.get("id").getAsString()));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item: " + object.get("id"));
        }
        return new class_1799(item, object.has("count") ? object.get("count").getAsInt() : 1);
    };

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.AIR || count <= 0;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public int getMaxCount() {
        // The limit is read from the item alone, so a max stack size set as a component on the
        // stack is not seen, while the game reads that component.
        return method_7909().getMaxCount();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_7972();
        if (!split.method_7960()) {
            split.method_7939(taken);
        }
        method_7939(method_7947() - taken);
        return taken > 0 ? split : field_8037;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T method_57824(class_9331<? extends T> type) {
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        return method_7960() ? null : (T) item.getDefaultComponent(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return this == field_8037 ? null : (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    public class_2561 getName() {
        return method_7909().getName(this);
    }

    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    /** Saves id, count and the custom data. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        nbt.method_10569("count", method_7947());
        // Only the custom data and the field_49641 entry are written, while the game's encoding
        // writes every changed component.
        class_2487 saved = new class_2487();
        class_9279 custom = (class_9279) components.get(class_9334.field_49628);
        if (custom != null) {
            saved.method_10566(class_9334.field_49628.id(), custom.method_57461());
        }
        if (components.containsKey(class_9334.field_49641)) {
            saved.putBoolean(class_9334.field_49641.id(), (Boolean) components.get(class_9334.field_49641));
        }
        if (!saved.method_33133()) {
            nbt.method_10566("components", saved);
        }
        return nbt;
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 element) {
        if (!(element instanceof class_2487 nbt)) {
            return Optional.empty();
        }
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.field_41178.method_10223(id);
        if (item == null) {
            return Optional.empty();
        }
        class_1799 stack = new class_1799(item, nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        class_2487 saved = nbt.method_10562("components");
        if (saved.method_10573(class_9334.field_49628.id(), 10)) {
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(saved.method_10562(class_9334.field_49628.id())));
        }
        if (saved.method_10545(class_9334.field_49641.id())) {
            stack.method_57379(class_9334.field_49641, saved.getBoolean(class_9334.field_49641.id()));
        }
        return Optional.of(stack);
    }

    @Override
    public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(method_7909());
    }

    @Override
    public int hashCode() {
        // Hashes the item and count, leaving components out, while the game's stacks keep the
        // identity hash of Object.
        return Objects.hash(item, count);
    }
}
