/*
 * Computes the charging station screen layout for a given window. Missing height comes from the
 * top section only, and the inventory band is stacked under it. The device slot and the button
 * column are then pulled up so they stay inside the shrunken top section. The screen origin is
 * centered and clamped into the window on both axes.
 */
package com.pelronex.mechacapture.screen;

public final class ChargingStationLayout {
    public static final int PREFERRED_HEIGHT = 270;
    public static final int PREFERRED_TOP_SECTION = 118;
    /**
     * 30 title gap + 60 to the hotbar + 18 hotbar + 16 padding = 124; with the 16 top margin, a
     * 118 top section and a 12 gap, the total is 270.
     */
    public static final int INVENTORY_BLOCK = 124;
    public static final int MIN_USABLE_HEIGHT = 240;
    public static final int BOTTOM_PADDING_AFTER_HOTBAR = 16;
    public static final int INV_TITLE_GAP = 30;
    public static final int INV_TO_HOTBAR = 60;
    public static final int PANEL_TO_INV_GAP = 12;
    public static final int MIN_TOP_SECTION = 72;

    public final int backgroundWidth;
    public final int backgroundHeight;
    public final int topSectionHeight;
    public final int inventorySectionY;
    public final int playerInvY;
    public final int hotbarY;
    public final int deviceSlotX;
    public final int deviceSlotY;
    public final int buttonStartY;
    public final int rootOffsetX;
    public final int rootOffsetY;

    private ChargingStationLayout(
            int backgroundWidth,
            int backgroundHeight,
            int topSectionHeight,
            int inventorySectionY,
            int playerInvY,
            int hotbarY,
            int deviceSlotX,
            int deviceSlotY,
            int buttonStartY,
            int rootOffsetX,
            int rootOffsetY
    ) {
        this.backgroundWidth = backgroundWidth;
        this.backgroundHeight = backgroundHeight;
        this.topSectionHeight = topSectionHeight;
        this.inventorySectionY = inventorySectionY;
        this.playerInvY = playerInvY;
        this.hotbarY = hotbarY;
        this.deviceSlotX = deviceSlotX;
        this.deviceSlotY = deviceSlotY;
        this.buttonStartY = buttonStartY;
        this.rootOffsetX = rootOffsetX;
        this.rootOffsetY = rootOffsetY;
    }

    public static ChargingStationLayout preferred() {
        return fit(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Example: height 250 leaves availableH 242. So targetH is 242, shrink is 28, topSection is
     * 90, inventorySectionY is 118, the player inventory is at 148, the hotbar at 208 and
     * backgroundHeight is 242.
     */
    public static ChargingStationLayout fit(int screenWidth, int screenHeight) {
        int availableH = Math.max(0, screenHeight - 8);

        int targetH;
        if (availableH >= PREFERRED_HEIGHT) {
            targetH = PREFERRED_HEIGHT;
        } else if (availableH < MIN_USABLE_HEIGHT) {
            targetH = Math.max(structuralMinHeight(), availableH);
        } else {
            targetH = Math.max(MIN_USABLE_HEIGHT, availableH);
            targetH = Math.min(PREFERRED_HEIGHT, targetH);
        }

        int shrink = PREFERRED_HEIGHT - targetH;
        int topSection = PREFERRED_TOP_SECTION - shrink;

        int topSectionY = 16;
        // structuralMinHeight() returns 224, which is 16 + 72 + 12 + 124, so the small-screen
        // branch lands exactly on this 72 floor.
        if (topSection < MIN_TOP_SECTION) {
            topSection = MIN_TOP_SECTION;
            targetH = topSectionY + topSection + PANEL_TO_INV_GAP + INVENTORY_BLOCK;
        }

        int inventorySectionY = topSectionY + topSection + PANEL_TO_INV_GAP;
        int playerInvY = inventorySectionY + INV_TITLE_GAP;
        int hotbarY = playerInvY + INV_TO_HOTBAR;
        int backgroundHeight = hotbarY + 18 + BOTTOM_PADDING_AFTER_HOTBAR;

        // Keep the capture-device slot fully above the player inventory block.
        int deviceSlotY = ChargingStationScreenHandler.DEVICE_SLOT_Y;
        // In the height 250 case this limit is 86.
        int maxSlotY = topSectionY + topSection - 20;
        if (deviceSlotY > maxSlotY) {
            deviceSlotY = Math.max(22, maxSlotY);
        }

        int buttonStartY = 50;
        int buttonBlock = 82;
        // The buttons form an 82-pixel block that ends 4 pixels above the bottom of the top
        // section. In the preferred layout the limit is 16 + 118 - 82 - 4 = 48, so the buttons
        // start at 48. At height 250 the limit is 20, which is raised to the floor of 34.
        int maxButtonStart = topSectionY + topSection - buttonBlock - 4;
        if (buttonStartY > maxButtonStart) {
            buttonStartY = Math.max(34, maxButtonStart);
        }

        int backgroundWidth = ChargingStationScreenHandler.SCREEN_WIDTH;
        int rootX = (screenWidth - backgroundWidth) / 2;
        int rootY = (screenHeight - backgroundHeight) / 2;
        if (rootY < 0) rootY = 0;
        if (rootY + backgroundHeight > screenHeight) rootY = Math.max(0, screenHeight - backgroundHeight);
        if (rootX < 0) rootX = 0;
        // Here the whole background width is clamped, so on a window narrower than the background,
        // rootX is 0.
        if (rootX + backgroundWidth > screenWidth) rootX = Math.max(0, screenWidth - backgroundWidth);

        return new ChargingStationLayout(
                backgroundWidth,
                backgroundHeight,
                topSection,
                inventorySectionY,
                playerInvY,
                hotbarY,
                ChargingStationScreenHandler.DEVICE_SLOT_X,
                deviceSlotY,
                buttonStartY,
                rootX,
                rootY
        );
    }

    public static int structuralMinHeight() {
        return 224;
    }
}
