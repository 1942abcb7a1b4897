// Stand-in for Minecraft's Item (net.minecraft.item.Item), so the mod runs outside the game.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final Map<class_9331<?>, Object> defaultComponents;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.defaultComponents = settings.components;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    Object getDefaultComponent(class_9331<?> type) {
        return defaultComponents.get(type);
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public class_2561 getName(class_1799 stack) {
        return class_2561.method_43471(getTranslationKey());
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public boolean method_31567(class_1799 stack) {
        // The bar is never shown here, while the game shows it for damaged stacks.
        return false;
    }

    public int method_31569(class_1799 stack) {
        // The step here is fixed at full and the color below is fixed at white, while the game
        // works both out from the stack's damage.
        return 13;
    }

    public int method_31571(class_1799 stack) {
        return 0xFFFFFF;
    }

    public static class class_1793 {
        private int maxCount = 64;
        private final Map<class_9331<?>, Object> components = new HashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() { };
    }
}
