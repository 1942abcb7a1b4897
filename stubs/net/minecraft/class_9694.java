// Stand-in for Minecraft's CraftingRecipeInput (net.minecraft.recipe.input.CraftingRecipeInput), so the mod runs outside the game.
package net.minecraft;

import java.util.List;

/** A crafting grid, row by row: slot x + y * width. */
public final class class_9694 implements class_9695 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    private class_9694(int width, int height, List<class_1799> stacks) {
        if (stacks.size() != width * height) {
            throw new IllegalArgumentException(width + "x" + height + " grid given " + stacks.size() + " stacks");
        }
        this.width = width;
        this.height = height;
        this.stacks = List.copyOf(stacks);
    }

    /**
     * Grid kept whole; the game trims empty edge rows and columns.
     */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) {
        return new class_9694(width, height, stacks);
    }

    public int method_59991() {
        return width;
    }

    public int method_59992() {
        return height;
    }

    @Override
    public int method_59983() {
        return stacks.size();
    }

    @Override
    public class_1799 method_59984(int slot) {
        return stacks.get(slot);
    }
}
