// Stand-in for Minecraft's ServerPlayerEntity (net.minecraft.server.network.ServerPlayerEntity), so the mod runs outside the game.
package net.minecraft;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Makes the server handler, then the client's handler and screen from the opening data. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != null) {
            method_7346();
        }
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        Object data = factory instanceof ExtendedScreenHandlerFactory<?> extended ? extended.getScreenOpeningData(this) : null;
        field_7512 = handler;
        // In the game, the client's handler and screen come from an open-screen packet; here
        // openOnClient makes them at once, inside this call.
        class_3929.openOnClient(handler.getType(), screenHandlerSyncId, data, factory.method_5476());
        handler.method_7623();
        return OptionalInt.of(screenHandlerSyncId);
    }

    @Override
    public void method_7346() {
        super.method_7346();
        class_310 client = class_310.method_1551();
        if (client.field_1755 != null) {
            // In the game, closing sends the client a close-screen packet; here the client's
            // screen is closed directly, in the same call.
            client.method_1507(null);
        }
    }

    @Override
    public void method_7255(int experience) {
        super.method_7255(experience);
        syncToClient();
    }

    /** Copies inventory and experience to the client's player, as the game's packets do. */
    public void syncToClient() {
        class_746 clientPlayer = class_310.method_1551().field_1724;
        if (clientPlayer == null || !clientPlayer.method_5667().equals(method_5667())) {
            return;
        }
        clientPlayer.field_7520 = field_7520;
        clientPlayer.field_7510 = field_7510;
        clientPlayer.field_7495 = field_7495;
        class_1661 mine = method_31548();
        class_1661 theirs = clientPlayer.method_31548();
        for (int i = 0; i < mine.method_5439(); i++) {
            theirs.main.set(i, mine.method_5438(i).method_7972());
        }
        theirs.offHand = mine.offHand.method_7972();
        theirs.selectedSlot = mine.selectedSlot;
    }
}
