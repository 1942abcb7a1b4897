// Stand-in for Minecraft's Recipe (net.minecraft.recipe.Recipe), so the mod runs outside the game.
package net.minecraft;

public interface class_1860<T extends class_9695> {
    boolean method_17728(T input, class_1937 world);

    class_1799 method_17727(T input, class_7225.class_7874 lookup);

    boolean method_8113(int width, int height);

    class_1799 method_8110(class_7225.class_7874 lookup);

    class_2371<class_1856> method_8117();

    String method_8112();

    boolean method_49188();

    class_1865<?> method_8119();

    class_3956<?> method_17716();
}
