// Stand-in for Minecraft's BlockItem (net.minecraft.item.BlockItem), so the mod runs outside the game.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }

    /** Places the block against the clicked face when that spot is free. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        if (!world.method_8320(pos).isAir()) {
            return class_1269.field_5814;
        }
        world.method_8652(pos, block.method_9564(), 3);
        context.method_8041().method_7939(context.method_8041().method_7947() - 1);
        return class_1269.field_5812;
    }
}
