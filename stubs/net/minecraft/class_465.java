// Stand-in for Minecraft's HandledScreen (net.minecraft.client.gui.screen.ingame.HandledScreen), so the mod runs outside the game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25269 = 8;
    protected int field_25270 = field_2779 - 94;
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2776;
    protected int field_2800;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
    }

    /** Centres the background in the screen. */
    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }

    /** Background, the slots' items (with their counts), the foreground at x/y, then the children. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        for (class_1735 slot : field_2797.field_7761) {
            class_1799 stack = slot.method_7677();
            int left = field_2776 + slot.field_7873;
            int top = field_2800 + slot.field_7872;
            context.method_51427(stack, left, top);
            if (stack.method_7947() > 1) {
                String count = String.valueOf(stack.method_7947());
                context.method_51439(field_22793, class_2561.method_43470(count), left + 17 - field_22793.method_1727(count), top + 9, 0xFFFFFFFF, true);
            }
        }
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0f);
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
        super.method_25394(context, mouseX, mouseY, delta);
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    protected void method_37432() {
    }

    @Override
    public void method_25393() {
        method_37432();
    }

    /** Closes the screen, then closes the handler on the server side as the game's close packet does. */
    @Override
    public void method_25419() {
        super.method_25419();
        class_3222 serverPlayer = serverPlayer();
        if (serverPlayer != null && serverPlayer.field_7512 != null && serverPlayer.field_7512.syncId == field_2797.syncId) {
            serverPlayer.method_7346();
        }
    }

    /**
     * Shift-clicks the slot with this index as the game's click packet does: the server player's open handler
     * (when it is this screen's, same syncId) runs quickMove for the same index, then sendContentUpdates, which
     * copies its slots to this screen's handler. Returns what quickMove returned (empty when nothing ran).
     */
    public class_1799 clickSlotQuickMove(int slotIndex) {
        class_3222 serverPlayer = serverPlayer();
        if (serverPlayer == null || serverPlayer.field_7512 == null || serverPlayer.field_7512.syncId != field_2797.syncId) {
            return class_1799.field_8037;
        }
        class_1703 serverHandler = serverPlayer.field_7512;
        class_1799 moved = serverHandler.method_7601(serverPlayer, slotIndex);
        serverHandler.method_7623();
        return moved;
    }

    private class_3222 serverPlayer() {
        MinecraftServer server = field_22787 == null ? null : field_22787.server;
        class_746 player = field_22787 == null ? null : field_22787.field_1724;
        if (server == null || player == null) {
            return null;
        }
        for (class_3222 candidate : server.getPlayers()) {
            if (candidate.method_5667().equals(player.method_5667())) {
                return candidate;
            }
        }
        return null;
    }
}
