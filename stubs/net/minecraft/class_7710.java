// Stand-in for Minecraft's CraftingRecipeCategory (net.minecraft.recipe.book.CraftingRecipeCategory), so the mod runs outside the game.
package net.minecraft;

import com.mojang.serialization.Codec;

public enum class_7710 {
    BUILDING("building"),
    REDSTONE("redstone"),
    EQUIPMENT("equipment"),
    field_40251("misc");

    /** Decodes the lower-case name ("building", "redstone", "equipment", "misc"). */
    public static final Codec<class_7710> field_40252 = json -> {
        String name = Codec.STRING.decode(json);
        for (class_7710 category : values()) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        throw new IllegalArgumentException("Unknown crafting recipe category: " + name);
    };

    private final String name;

    class_7710(String name) {
        this.name = name;
    }
}
