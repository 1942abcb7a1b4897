// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (net.minecraft.network.packet.s2c.play.BlockEntityUpdateS2CPacket):
// carries a block entity's initial chunk data to the client's copy of it.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2487 nbt) {
        this.pos = pos;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.method_16887(blockEntity.method_10997() == null ? null : class_5455.field_40585));
    }

    @Override
    public void apply(class_2602 listener) {
        class_2586 blockEntity = listener.getWorld().method_8321(pos);
        if (blockEntity != null) {
            blockEntity.method_58690(nbt, class_5455.field_40585);
        }
    }
}
