/*
 * Client screen for the charging station. It shows a framed device slot, the device's charge
 * count, and one purchase button per entry in CaptureChargeHelper.PURCHASE_AMOUNTS with its XP
 * cost beside it, all above the player inventory. ChargingStationLayout.fit runs on init and again
 * on every render, so the background, slots and buttons move together when the window is resized.
 * Button state comes from the station block entity read from the client world and from the
 * player's total XP. A tick check rebuilds the buttons only when either value changes, and
 * pressing a button sends a purchase request through ChargingStationNetworking.
 */
package com.pelronex.mechacapture.client.screen;

import com.pelronex.mechacapture.block.entity.ChargingStationBlockEntity;
import com.pelronex.mechacapture.network.ChargingStationNetworking;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.screen.ChargingStationLayout;
import com.pelronex.mechacapture.screen.ChargingStationScreenHandler;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.PlayerExperienceHelper;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ChargingStationScreen extends class_465<ChargingStationScreenHandler> {
    /**
     * Colors are packed ARGB; the panel fill has alpha 0xD0, so it is slightly translucent over
     * the page fill.
     */
    private static final int PANEL_COLOR = 0xD0101216;
    private static final int PANEL_BORDER = 0xFF4D5664;
    private static final int SLOT_BG = 0xFF202631;
    private static final int SLOT_INNER = 0xFF11161D;
    private static final int SLOT_BORDER = 0xFF76808F;
    private static final int BAY_BG = 0xFF1A1F27;
    private static final int BAY_BORDER = 0xFF6B7585;
    private static final int BUTTON_BORDER_ACCENT = 0xFF55C8EE;
    /**
     * DEVICE_BAY_SIZE is the square frame around the 16px device slot. Button height plus gap
     * gives a 22px row pitch, which the buttons and their XP cost labels share.
     */
    private static final int DEVICE_BAY_SIZE = 38;
    private static final int BUTTON_WIDTH = 104;
    private static final int BUTTON_HEIGHT = 16;
    private static final int BUTTON_ROW_GAP = 6;

    /**
     * Stack drawn faded in the empty device slot as a placeholder.
     */
    private final class_1799 ghostDevice = new class_1799(ModItems.CAPTURE_DEVICE);
    private final List<class_4185> purchaseButtons = new ArrayList<>();
    private ChargingStationLayout layout = ChargingStationLayout.preferred();
    /**
     * Values seen at the last rebuild, compared on each tick; -1 stands for no device (charges) or
     * no player (XP).
     */
    private int lastDeviceCharges = -1;
    private int lastPlayerXp = -1;

    /**
     * Starting size and label positions come from handler constants. syncLayout overwrites the
     * size and the inventory label Y once the screen is initialized.
     */
    public ChargingStationScreen(ChargingStationScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = ChargingStationScreenHandler.SCREEN_WIDTH;
        this.field_2779 = ChargingStationScreenHandler.SCREEN_HEIGHT;
        this.field_25267 = 8;
        this.field_25268 = 8;
        this.field_25269 = ChargingStationScreenHandler.PLAYER_INV_X;
        this.field_25270 = 154;
    }

    /**
     * The layout is fitted before refreshUi so the new buttons are placed at the fitted offsets.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        syncLayout();
        refreshUi(true);
    }

    /**
     * Fits the layout to the current screen size, copies it into the superclass size, origin and
     * label fields, then moves the slots to match. Called from init and on every frame.
     */
    private void syncLayout() {
        this.layout = ChargingStationLayout.fit(this.field_22789, this.field_22790);
        this.field_2792 = this.layout.backgroundWidth;
        this.field_2779 = this.layout.backgroundHeight;
        this.field_2776 = this.layout.rootOffsetX;
        this.field_2800 = this.layout.rootOffsetY;
        this.field_25269 = ChargingStationScreenHandler.PLAYER_INV_X;
        this.field_25270 = this.layout.inventorySectionY + 8;
        applySlotLayout();
    }

    /**
     * Expects slot 0 to be the device and slots 1-36 to be the player's 27 inventory and 9 hotbar
     * slots; with fewer than 37 slots nothing moves. Slots sit on an 18px pitch, e.g. slot 10 is
     * row 1, column 0, at (PLAYER_INV_X, playerInvY + 18).
     */
    private void applySlotLayout() {
        if (this.field_2797.field_7761.size() < 37) {
            return;
        }
        this.field_2797.field_7761.get(0).field_7873 = this.layout.deviceSlotX;
        this.field_2797.field_7761.get(0).field_7872 = this.layout.deviceSlotY;
        int slot = 1;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.field_2797.field_7761.get(slot).field_7873 = ChargingStationScreenHandler.PLAYER_INV_X + col * 18;
                this.field_2797.field_7761.get(slot).field_7872 = this.layout.playerInvY + row * 18;
                slot++;
            }
        }
        for (int col = 0; col < 9; col++) {
            this.field_2797.field_7761.get(slot).field_7873 = ChargingStationScreenHandler.PLAYER_INV_X + col * 18;
            this.field_2797.field_7761.get(slot).field_7872 = this.layout.hotbarY;
            slot++;
        }
    }

    /**
     * Purchase buttons are unregistered before the superclass close runs.
     */
    @Override
    public void method_25419() {
        clearPurchaseButtons();
        super.method_25419();
    }

    /**
     * Translating to the GUI origin lets drawGuiBackground use coordinates relative to the panel.
     * The push and pop keep that translation from affecting later drawing.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_51448().method_22903();
        context.method_51448().method_46416(this.field_2776, this.field_2800, 0.0F);
        drawGuiBackground(context);
        context.method_51448().method_22909();
    }

    private void drawGuiBackground(class_332 context) {
        int page = 0xFF0E1014;
        int accent = 0xFF171B22;
        context.method_25294(0, 0, this.field_2792, this.field_2779, page);
        context.method_25294(4, 4, this.field_2792 - 4, this.field_2779 - 4, accent);

        int leftPanelX = 10;
        int rightPanelX = 126;
        // The left panel spans x 10-120 and the right panel 126-330. The inventory panel covers
        // the same full width down to 4px above the bottom edge.
        drawPanel(context, leftPanelX, 16, 110, this.layout.topSectionHeight);
        drawPanel(context, rightPanelX, 16, 204, this.layout.topSectionHeight);
        drawPanel(context, 10, this.layout.inventorySectionY, 320, this.field_2779 - this.layout.inventorySectionY - 4);
        drawInventorySlots(context);

        context.method_51439(
                this.field_22793,
                class_2561.method_43471("gui.come-here.charging_station.device_bay"),
                leftPanelX + 8,
                22,
                0xFFE8C66A,
                false
        );
        context.method_51439(
                this.field_22793,
                class_2561.method_43471("gui.come-here.charging_station.charges_title"),
                rightPanelX + 8,
                22,
                0xFFE8C66A,
                false
        );

        // With no station, the device falls back to an empty stack, which shows the no-device text
        // and the ghost item.
        ChargingStationBlockEntity station = getStation();
        class_1799 device = station != null ? station.method_5438(ChargingStationBlockEntity.DEVICE_SLOT) : class_1799.field_8037;
        boolean hasDevice = !device.method_7960();

        if (hasDevice) {
            class_2561 chargeLabel = class_2561.method_43469(
                    "gui.come-here.charging_station.charges",
                    CaptureChargeHelper.getCharges(device),
                    CaptureChargeHelper.MAX_CHARGES
            );
            context.method_51439(this.field_22793, chargeLabel, rightPanelX + 8, 34, 0xFF8B95A3, false);
        } else {
            context.method_51439(
                    this.field_22793,
                    class_2561.method_43471("gui.come-here.charging_station.no_device"),
                    rightPanelX + 8,
                    34,
                    0xFF727C8A,
                    false
            );
        }

        int deviceSlotX = this.layout.deviceSlotX;
        int deviceSlotY = this.layout.deviceSlotY;
        // Center the bay on the middle of the 16px device slot
        int bayX = deviceSlotX + 8 - DEVICE_BAY_SIZE / 2;
        int bayY = deviceSlotY + 8 - DEVICE_BAY_SIZE / 2;
        // With the 38px bay and a slot at x = 40, bayX = 40 + 8 - 19 = 29, so the bay reaches 11px
        // beyond the slot on each side.
        context.method_25294(bayX, bayY, bayX + DEVICE_BAY_SIZE, bayY + DEVICE_BAY_SIZE, BAY_BG);
        drawBorder(context, bayX, bayY, DEVICE_BAY_SIZE, DEVICE_BAY_SIZE, BAY_BORDER);

        drawSlotBackground(context, deviceSlotX, deviceSlotY);
        if (!hasDevice) {
            drawGhostItem(context, ghostDevice, deviceSlotX, deviceSlotY);
        }

        // Cost labels sit 12px right of the 104px buttons (x = 126 + 8 + 104 + 12 = 250). They
        // step by the same 22px as layoutPurchaseButtons, so each label lines up with a button
        // row.
        if (hasDevice) {
            int rowY = this.layout.buttonStartY;
            for (int amount : CaptureChargeHelper.PURCHASE_AMOUNTS) {
                int xpCost = CaptureChargeHelper.getXpCost(amount);
                class_2561 xpLabel = class_2561.method_43469("gui.come-here.charging_station.xp_cost", xpCost);
                context.method_51439(
                        this.field_22793,
                        xpLabel,
                        rightPanelX + 8 + BUTTON_WIDTH + 12,
                        rowY + 4,
                        0xFF8B95A3,
                        false
                );
                rowY += BUTTON_HEIGHT + BUTTON_ROW_GAP;
            }
        }
    }

    /**
     * Layout and button positions are refreshed every frame before the superclass draws, so slots
     * and buttons follow a resized window together. The hover tooltip is drawn last, above
     * everything else.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        syncLayout();
        layoutPurchaseButtons();
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    /**
     * Draws only the title, without shadow, at the title position set in the constructor.
     */
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0xFFE8ECF2, false);
    }

    /**
     * On each tick the buttons are rebuilt only if charges or XP changed since the last rebuild.
     */
    @Override
    protected void method_37432() {
        super.method_37432();
        refreshUi(false);
    }

    /**
     * With rebuildButtons false, the buttons are kept unless the device charges or the player's
     * total XP differ from the stored values. For example, a purchase that moves charges from 3 to
     * 4 triggers a rebuild, which recomputes which buttons are active. Nothing happens while the
     * station cannot be found.
     */
    private void refreshUi(boolean rebuildButtons) {
        ChargingStationBlockEntity station = getStation();
        if (station == null) {
            return;
        }

        class_1799 device = station.method_5438(ChargingStationBlockEntity.DEVICE_SLOT);
        int charges = device.method_7960() ? -1 : CaptureChargeHelper.getCharges(device);
        int playerXp = this.field_22787 != null && this.field_22787.field_1724 != null
                ? PlayerExperienceHelper.getTotalExperience(this.field_22787.field_1724)
                : -1;

        if (!rebuildButtons && charges == lastDeviceCharges && playerXp == lastPlayerXp) {
            return;
        }

        lastDeviceCharges = charges;
        lastPlayerXp = playerXp;
        rebuildPurchaseButtons(station, device);
    }

    /**
     * Moves the existing buttons to screen coordinates each frame without recreating them, because
     * the root offset can change with the window size.
     */
    private void layoutPurchaseButtons() {
        int rightPanelX = this.field_2776 + 126;
        int rowY = this.field_2800 + this.layout.buttonStartY;
        for (class_4185 button : purchaseButtons) {
            button.method_48229(rightPanelX + 8, rowY);
            rowY += BUTTON_HEIGHT + BUTTON_ROW_GAP;
        }
    }

    /**
     * Clearing first keeps repeated rebuilds from stacking duplicate widgets. Buttons are created
     * only when the slot holds the capture device.
     */
    private void rebuildPurchaseButtons(ChargingStationBlockEntity station, class_1799 device) {
        clearPurchaseButtons();

        if (device.method_7960() || !device.method_31574(ModItems.CAPTURE_DEVICE)) {
            return;
        }

        int rightPanelX = this.field_2776 + 126;
        int rowY = this.field_2800 + this.layout.buttonStartY;
        // Here a missing player counts as 0 XP, so an amount can be active only if its cost is 0
        // or less.
        int playerXp = this.field_22787 != null && this.field_22787.field_1724 != null
                ? PlayerExperienceHelper.getTotalExperience(this.field_22787.field_1724)
                : 0;

        for (int amount : CaptureChargeHelper.PURCHASE_AMOUNTS) {
            int xpCost = CaptureChargeHelper.getXpCost(amount);
            // A button is active only when the player can pay and the device can hold the whole
            // amount. For example, with room for 2 more charges, an amount of 5 stays inactive
            // even if the player can afford it.
            boolean canAfford = playerXp >= xpCost;
            boolean hasSpace = CaptureChargeHelper.getRemainingCapacity(device) >= amount;

            class_2561 label = amount == 1
                    ? class_2561.method_43471("gui.come-here.charging_station.buy_one")
                    : class_2561.method_43469("gui.come-here.charging_station.buy_many", amount);

            CaptureStationButtonWidget button = new CaptureStationButtonWidget(
                    rightPanelX + 8,
                    rowY,
                    BUTTON_WIDTH,
                    BUTTON_HEIGHT,
                    label,
                    pressed -> {
                        // The request carries the station position and the amount. The forced
                        // rebuild updates the buttons at once, and any later change in charges or
                        // XP is caught by the tick check.
                        ChargingStationNetworking.sendPurchase(this.field_2797.getPos(), amount);
                        refreshUi(true);
                    },
                    BUTTON_BORDER_ACCENT
            );
            button.field_22763 = canAfford && hasSpace;
            purchaseButtons.add(button);
            this.method_37063(button);
            rowY += BUTTON_HEIGHT + BUTTON_ROW_GAP;
        }
    }

    /**
     * Unregisters every tracked button from the screen and forgets it.
     */
    private void clearPurchaseButtons() {
        for (class_4185 button : purchaseButtons) {
            this.method_37066(button);
        }
        purchaseButtons.clear();
    }

    /**
     * Looks up the station in the client world at the handler's position. Returns null when the
     * client or world is missing, or when the block entity there is not a
     * ChargingStationBlockEntity.
     */
    @Nullable
    private ChargingStationBlockEntity getStation() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return null;
        }
        return this.field_22787.field_1687.method_8321(this.field_2797.getPos()) instanceof ChargingStationBlockEntity station
                ? station
                : null;
    }

    private void drawPanel(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, PANEL_COLOR);
        drawBorder(context, x, y, width, height, PANEL_BORDER);
    }

    /**
     * Draws four 1px strips inside the given rectangle. Fills exclude their end coordinates, so
     * the last row and column drawn are y + height - 1 and x + width - 1.
     */
    private void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    private void drawInventorySlots(class_332 context) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBackground(
                        context,
                        ChargingStationScreenHandler.PLAYER_INV_X + col * 18,
                        this.layout.playerInvY + row * 18
                );
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlotBackground(
                    context,
                    ChargingStationScreenHandler.PLAYER_INV_X + col * 18,
                    this.layout.hotbarY
            );
        }
    }

    /**
     * Draws an 18px outer border around the 16px slot, a 14px inner well, and a lighter 1px top
     * and left edge.
     */
    private void drawSlotBackground(class_332 context, int x, int y) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER);
        context.method_25294(x, y, x + 16, y + 16, SLOT_BG);
        context.method_25294(x + 1, y + 1, x + 15, y + 15, SLOT_INNER);
        context.method_25294(x + 1, y + 1, x + 15, y + 2, 0xFF2F3744);
        context.method_25294(x + 1, y + 1, x + 2, y + 15, 0xFF2F3744);
    }

    /**
     * The item is drawn with a blue-tinted shader color at 0.28 alpha, which is then reset to
     * white so later draws are not tinted. A dark overlay and a 10px bracket outline are drawn
     * over the item.
     */
    private void drawGhostItem(class_332 context, class_1799 stack, int slotX, int slotY) {
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(0.65F, 0.85F, 1.0F, 0.28F);
        context.method_51427(stack, slotX, slotY);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        context.method_25294(slotX, slotY, slotX + 16, slotY + 16, 0xAA10161F);
        context.method_25294(slotX + 3, slotY + 3, slotX + 13, slotY + 4, 0x6655C8EE);
        context.method_25294(slotX + 3, slotY + 12, slotX + 13, slotY + 13, 0x6655C8EE);
        context.method_25294(slotX + 3, slotY + 3, slotX + 4, slotY + 13, 0x6655C8EE);
        context.method_25294(slotX + 12, slotY + 3, slotX + 13, slotY + 13, 0x6655C8EE);
    }
}
