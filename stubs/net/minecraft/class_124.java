// Stand-in for Minecraft's Formatting (net.minecraft.util.Formatting), so the mod runs outside the game.
package net.minecraft;

/**
 * Only nine colours exist here, while the game's enum has more, plus styles such as bold.
 */
public enum class_124 {
    field_1063("dark_gray", 0x555555),
    field_1080("gray", 0xAAAAAA),
    field_1060("green", 0x55FF55),
    field_1062("dark_aqua", 0x00AAAA),
    field_1075("aqua", 0x55FFFF),
    field_1061("red", 0xFF5555),
    field_1076("light_purple", 0xFF55FF),
    field_1054("yellow", 0xFFFF55),
    field_1065("gold", 0xFFAA00);

    private final String colorName;
    private final int rgb;

    class_124(String colorName, int rgb) {
        this.colorName = colorName;
        this.rgb = rgb;
    }

    public String getName() {
        return colorName;
    }

    public int getColorValue() {
        return rgb;
    }

    public static class_124 byName(String name) {
        for (class_124 formatting : values()) {
            if (formatting.colorName.equals(name)) {
                return formatting;
            }
        }
        return null;
    }
}
