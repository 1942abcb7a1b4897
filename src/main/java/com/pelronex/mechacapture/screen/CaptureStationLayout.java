/*
 * Computes where the capture station screen draws its panels, mob list, slots and player inventory
 * for a given window. fit() picks a target height and takes any missing height from the top
 * section only. It then stacks the inventory band under the top section, so backgroundHeight
 * equals topSection + 134. Last, it pulls the slots up and clamps the screen origin into the
 * window. preferred() returns the unscaled design.
 */
package com.pelronex.mechacapture.screen;

public final class CaptureStationLayout {
    public static final int PREFERRED_HEIGHT = 330;
    public static final int PREFERRED_TOP_SECTION = 196;
    public static final int MOB_LIST_Y = 48;
    public static final int MIN_MOB_VIEWPORT = 40;
    /**
     * 20 title gap + 60 to the hotbar + 18 hotbar + 16 padding = 114; with the 16 top margin, a
     * 196 top section and a 4 gap, the total is 330.
     */
    public static final int INVENTORY_BLOCK = 114;
    public static final int MIN_USABLE_HEIGHT = 240;
    public static final int BOTTOM_PADDING_AFTER_HOTBAR = 16;
    public static final int INV_TITLE_GAP = 20;
    public static final int INV_TO_HOTBAR = 60;
    public static final int PANEL_TO_INV_GAP = 4;

    public final int backgroundWidth;
    public final int backgroundHeight;
    public final int topSectionHeight;
    public final int mobListY;
    public final int mobListBottom;
    public final int inventorySectionY;
    public final int playerInvY;
    public final int hotbarY;
    public final int deviceSlotX;
    public final int deviceSlotY;
    public final int discSlotX;
    public final int discSlotY;
    public final int interactionWidth;
    public final int rootOffsetX;
    public final int rootOffsetY;

    private CaptureStationLayout(
            int backgroundWidth,
            int backgroundHeight,
            int topSectionHeight,
            int mobListY,
            int mobListBottom,
            int inventorySectionY,
            int playerInvY,
            int hotbarY,
            int deviceSlotX,
            int deviceSlotY,
            int discSlotX,
            int discSlotY,
            int interactionWidth,
            int rootOffsetX,
            int rootOffsetY
    ) {
        this.backgroundWidth = backgroundWidth;
        this.backgroundHeight = backgroundHeight;
        this.topSectionHeight = topSectionHeight;
        this.mobListY = mobListY;
        this.mobListBottom = mobListBottom;
        this.inventorySectionY = inventorySectionY;
        this.playerInvY = playerInvY;
        this.hotbarY = hotbarY;
        this.deviceSlotX = deviceSlotX;
        this.deviceSlotY = deviceSlotY;
        this.discSlotX = discSlotX;
        this.discSlotY = discSlotY;
        this.interactionWidth = interactionWidth;
        this.rootOffsetX = rootOffsetX;
        this.rootOffsetY = rootOffsetY;
    }

    public static CaptureStationLayout preferred() {
        // Passing Integer.MAX_VALUE takes the preferred branches. Only the sizes matter here,
        // because the root offsets come out near half of Integer.MAX_VALUE.
        return fit(Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1);
    }

    public static CaptureStationLayout fit(int screenWidth, int screenHeight, int menuOffsetX, int menuOffsetY) {
        // Example: screenHeight 280 gives availableH 272, which lies between 240 and 330. So
        // targetH is 272, shrink is 58, topSection is 138, mobListBottom is 154, inventorySectionY
        // is 158, the player inventory is at 178, the hotbar at 238 and backgroundHeight is 272.
        int availableH = Math.max(0, screenHeight - 8);

        int targetH;
        if (availableH >= PREFERRED_HEIGHT) {
            targetH = PREFERRED_HEIGHT;
        } else if (availableH < MIN_USABLE_HEIGHT) {
            // On a 200-high screen, targetH becomes 206 and topSection 72. The background is then
            // taller than the window, so with menuOffsetY 0, rootY is pinned to 0.
            targetH = Math.max(structuralMinHeight(), availableH);
        } else {
            targetH = availableH;
        }

        int shrink = PREFERRED_HEIGHT - targetH;
        int topSection = PREFERRED_TOP_SECTION - shrink;
        int mobListY = MOB_LIST_Y;
        int mobListBottom = 16 + topSection;
        // Keeps at least 40 pixels of mob list. When this applies, the top section and target
        // height are rebuilt from that floor rather than from the shrink.
        if (mobListBottom < mobListY + MIN_MOB_VIEWPORT) {
            mobListBottom = mobListY + MIN_MOB_VIEWPORT;
            topSection = mobListBottom - 16;
            targetH = 16 + topSection + PANEL_TO_INV_GAP + INVENTORY_BLOCK;
        }

        int inventorySectionY = 16 + topSection + PANEL_TO_INV_GAP;
        int playerInvY = inventorySectionY + INV_TITLE_GAP;
        int hotbarY = playerInvY + INV_TO_HOTBAR;
        int backgroundHeight = hotbarY + 18 + BOTTOM_PADDING_AFTER_HOTBAR;

        // Device/disc slots should align with the mob picker frame so they never overlap the inventory band.
        int deviceSlotY = CaptureStationScreenHandler.DEVICE_SLOT_Y; // left panel
        int discSlotY = CaptureStationScreenHandler.DISC_SLOT_Y;
        // In the 200-high case maxSlotY is 68, so the device slot moves up from 76 to 68.
        int maxSlotY = mobListBottom - 20;
        if (deviceSlotY > maxSlotY) deviceSlotY = Math.max(22, maxSlotY);
        if (discSlotY > maxSlotY) discSlotY = Math.max(22, maxSlotY);

        int backgroundWidth = CaptureStationScreenHandler.SCREEN_WIDTH;
        int discSlotX = CaptureStationScreenHandler.DISC_SLOT_X;
        int interactionWidth = discSlotX + 22;

        int rootX = (screenWidth - backgroundWidth) / 2 + menuOffsetX;
        int rootY = (screenHeight - backgroundHeight) / 2 + menuOffsetY;
        if (rootY < 0) rootY = 0;
        if (rootY + backgroundHeight > screenHeight) rootY = Math.max(0, screenHeight - backgroundHeight);
        int interactionRight = rootX + interactionWidth;
        // Example: width 380 with offset 0 gives rootX 10 and a right edge of 400. The shift takes
        // rootX to -10, which is clamped to 0. discSlotX then becomes 358 and interactionWidth
        // 380.
        if (interactionRight > screenWidth) rootX -= (interactionRight - screenWidth);
        if (rootX < 0) rootX = 0;
        if (rootX + discSlotX + 22 > screenWidth) {
            discSlotX = Math.max(0, screenWidth - rootX - 22);
        }
        interactionWidth = discSlotX + 22;

        return new CaptureStationLayout(
                backgroundWidth,
                backgroundHeight,
                topSection,
                mobListY,
                mobListBottom,
                inventorySectionY,
                playerInvY,
                hotbarY,
                CaptureStationScreenHandler.DEVICE_SLOT_X,
                deviceSlotY,
                discSlotX,
                discSlotY,
                interactionWidth,
                rootX,
                rootY
        );
    }

    public static int structuralMinHeight() {
        int minTop = 72;
        // 16 top margin + 72 minimum top section + 4 gap + 114 inventory band = 206.
        return 16 + minTop + PANEL_TO_INV_GAP + INVENTORY_BLOCK;
    }

    public int mobViewportHeight() {
        return mobListBottom - mobListY;
    }
}
