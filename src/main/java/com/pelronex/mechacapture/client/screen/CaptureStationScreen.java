/*
 * Client-side container screen for a capture station that lays out a device slot, a disc slot and
 * the player inventory from a CaptureStationLayout fitted to the window, then draws panels and a
 * scrollable list of mob rows with spinning previews. The list holds the mob in the device, then
 * each mob stored on the disc. Each row gets action buttons: store for the device mob, unstore and
 * delete for stored ones. These send CaptureStationNetworking actions for the handler's block
 * position, and delete first opens a confirmation overlay tracked by pendingDeleteIndex. A
 * snapshot of station state is compared on each tick override, and buttons are rebuilt when counts
 * change or only repositioned otherwise. Scrolling keeps a target offset and a smoothed offset;
 * the wheel and a draggable scrollbar write the target.
 */
package com.pelronex.mechacapture.client.screen;

import com.pelronex.mechacapture.block.entity.CaptureStationBlockEntity;
import com.pelronex.mechacapture.network.CaptureStationNetworking;
import com.pelronex.mechacapture.registry.ModItems;
import com.pelronex.mechacapture.screen.CaptureStationLayout;
import com.pelronex.mechacapture.screen.CaptureStationScreenHandler;
import com.pelronex.mechacapture.util.CaptureChargeHelper;
import com.pelronex.mechacapture.util.MobCaptureHelper;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;

/**
 * Marked client-only, so server-side code must not reference this class.
 */
@Environment(EnvType.CLIENT)
public class CaptureStationScreen extends class_465<CaptureStationScreenHandler> {

    /**
     * Handed to CaptureStationLayout.fit together with the window size each time syncRootPosition
     * runs.
     */
    private static final int MENU_OFFSET_X = -1;
    private static final int MENU_OFFSET_Y = -1;
    /**
     * Colours are packed ARGB; the D0 alpha leaves the panel fill partly see-through while every
     * border colour here is fully opaque.
     */
    private static final int PANEL_COLOR = 0xD0101216;
    private static final int PANEL_BORDER = 0xFF4D5664;
    private static final int SLOT_BG = 0xFF2A3038;
    private static final int SLOT_BORDER = 0xFF8B929E;
    private static final int BAY_BG = 0xFF1A1F27;
    private static final int BAY_BORDER = 0xFF6B7585;
    private static final int ROW_BG = 0xFF151A22;
    private static final int ROW_BORDER = 0xFF3A4452;
    /**
     * The 0x44 alpha keeps the square behind each mob preview faint, with the solid HOLO_RING
     * drawn around it.
     */
    private static final int HOLO_GLOW = 0x4433CCFF;
    private static final int HOLO_RING = 0xFF55C8EE;
    private static final int BUTTON_BORDER = 0xFF4D5664;
    private static final int BUTTON_BORDER_DANGER = 0xFF8A3D3D;
    /**
     * Root-relative x of the list, 8 px inside the right panel at x 112; 120 + 222 row width ends
     * at 342, 8 px short of that panel's right edge at 350.
     */
    private static final int MOB_PANEL_X = 120;

    /**
     * Rows are 34 tall with a 2 px gap, giving the 36 px stride that every row, button and scroll
     * calculation uses.
     */
    private static final int MOB_ROW_WIDTH = 222;
    private static final int MOB_ROW_HEIGHT = 34;
    private static final int MOB_ROW_GAP = 2;
    /**
     * The preview box uses radius HOLO_SIZE - 1, so it is an 18 px square.
     */
    private static final int HOLO_SIZE = 10;
    /**
     * Bays are centred on the 16 px slot: bayX = slotX + 8 - 19, which is 11 px left of the slot.
     */
    private static final int DEVICE_BAY_SIZE = 38;
    /**
     * When a scrollbar is needed, row width shrinks by 6 + 2 * 2 = 10, from 222 to 212.
     */
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_MARGIN = 2;
    private static final int SCROLLBAR_TRACK = 0xFF2A3038;
    private static final int SCROLLBAR_THUMB = 0xFF6B7585;

    /**
     * Text starts at 36 and may take 72 px, ending at 108. That is exactly where the unstore
     * button starts in a 222-wide row: 222 - 52 * 2 - 6 - 4 = 108.
     */
    private static final int MOB_TEXT_X = 36;
    private static final int MOB_TEXT_MAX_WIDTH = 72;
    private static final int BUTTON_WIDTH = 52;
    private static final int BUTTON_HEIGHT = 16;
    private static final int BUTTON_GAP = 6;
    /**
     * Multiplied by the frame delta, so the spin speed does not depend on frame rate.
     */
    private static final float HOLOGRAM_SPIN_DEGREES_PER_TICK = 3.0f;
    /**
     * Each updateMobListScroll call closes 22% of the remaining gap; from 0 towards a target of
     * 100 the smoothed value goes 22, then 39.16.
     */
    private static final float SCROLL_LERP_SPEED = 0.22f;

    /**
     * Preview entities for rows; cleared on every refreshUiState and on close, so previews are
     * rebuilt from current data.
     */
    private final CaptureStationPreviewCache previewCache = new CaptureStationPreviewCache();
    /**
     * Drawn faded into the device and disc slots while they are empty.
     */
    private final class_1799 ghostDevice = new class_1799(ModItems.CAPTURE_DEVICE);
    private final class_1799 ghostDisc = new class_1799(ModItems.STORAGE_DISC);
    /**
     * Order matters: the store button comes first when there is a device mob, then an
     * unstore/delete pair per stored index. layoutMobListButtons walks the list in this order.
     */
    private final List<class_4185> actionButtons = new ArrayList<>();
    /**
     * Non-null while the delete confirmation is shown. It holds the stored-mob index to delete,
     * and rows and row buttons are suppressed meanwhile.
     */
    @Nullable
    private Integer pendingDeleteIndex;
    /**
     * Replaced by CaptureStationLayout.fit on every syncRootPosition call.
     */
    private CaptureStationLayout layout = CaptureStationLayout.preferred();
    private float hologramYaw;
    /**
     * Target offset in pixels, clamped to [0, maxScroll] in updateMobListScroll.
     * mobListScrollSmooth is the value rows and the thumb are actually drawn with.
     */
    private float mobListScroll;
    private float mobListScrollSmooth;
    /**
     * Set by a left press on the scrollbar track and cleared on left release.
     */
    private boolean scrollbarDragging;

    /**
     * Last recorded station state compared by hasUiStateChanged. The -1 starting values and -1 for
     * "no device charges" keep the first comparison from matching by accident.
     */
    private int lastDeviceMobCount = -1;
    private int lastStoredCount = -1;
    private boolean lastHasDisc = false;
    private boolean lastHasDevice = false;
    private boolean lastDeviceFilled = false;
    private int lastDeviceCharges = -1;

    /**
     * Initial sizes and label positions come from handler constants; syncRootPosition later
     * overwrites width, height and the inventory label y (224 here) from the layout.
     */
    public CaptureStationScreen(CaptureStationScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = CaptureStationScreenHandler.SCREEN_WIDTH;
        this.field_2779 = CaptureStationScreenHandler.SCREEN_HEIGHT;
        this.field_25267 = 8;
        this.field_25268 = 8;
        this.field_25269 = CaptureStationScreenHandler.PLAYER_INV_X;
        this.field_25270 = 224;
    }

    /**
     * Public hook that forces a snapshot refresh and a full button rebuild.
     */
    public void onStationDataSynced() {
        refreshUiState(true);
    }

    /**
     * Calls super first, then fits the layout. It clears any pending delete so a re-init never
     * resumes inside the confirmation dialog, and rebuilds buttons at the fitted positions.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        syncRootPosition();
        this.pendingDeleteIndex = null;
        refreshUiState(true);
    }

    /**
     * Refits the layout to the current window size and copies its sizes and root offsets into the
     * screen, then moves the inventory label and slots. It runs at the start of each render,
     * layout and rebuild, so a window resize takes effect without re-init.
     */
    private void syncRootPosition() {
        this.layout = CaptureStationLayout.fit(this.field_22789, this.field_22790, MENU_OFFSET_X, MENU_OFFSET_Y);
        this.field_2792 = this.layout.backgroundWidth;
        this.field_2779 = this.layout.backgroundHeight;
        this.field_2776 = this.layout.rootOffsetX;
        this.field_2800 = this.layout.rootOffsetY;
        this.field_25269 = CaptureStationScreenHandler.PLAYER_INV_X;
        this.field_25270 = this.layout.inventorySectionY + 8;
        applySlotLayout();
    }

    private void applySlotLayout() {
        // Device slot, disc slot, 27 inventory slots and 9 hotbar slots
        if (this.field_2797.field_7761.size() < 38) {
            // The index writes below reach slot 37, so fewer slots would throw.
            return;
        }

        this.field_2797.field_7761.get(0).field_7873 = layout.deviceSlotX;
        this.field_2797.field_7761.get(0).field_7872 = layout.deviceSlotY;
        this.field_2797.field_7761.get(1).field_7873 = layout.discSlotX;
        this.field_2797.field_7761.get(1).field_7872 = layout.discSlotY;

        // Indices 2 to 28 fill three 9-wide rows on an 18 px pitch; for example, slot 11 is row 1,
        // column 0, at playerInvY + 18.
        int slot = 2;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.field_2797.field_7761.get(slot).field_7873 = CaptureStationScreenHandler.PLAYER_INV_X + col * 18;
                this.field_2797.field_7761.get(slot).field_7872 = layout.playerInvY + row * 18;
                ++slot;
            }
        }

        // Indices 29 to 37 form the hotbar row at layout.hotbarY.
        for (int col = 0; col < 9; ++col) {
            this.field_2797.field_7761.get(slot).field_7873 = CaptureStationScreenHandler.PLAYER_INV_X + col * 18;
            this.field_2797.field_7761.get(slot).field_7872 = layout.hotbarY;
            ++slot;
        }
    }

    /**
     * Treats the point as outside unless it lies in a rectangle interactionWidth wide, not the
     * background width, and background-height tall. Left and top bounds are inclusive; right and
     * bottom are exclusive.
     */
    @Override
    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + layout.interactionWidth || mouseY >= top + this.field_2779;
    }

    /**
     * Row buttons are removed and cached preview entities dropped before super runs.
     */
    @Override
    public void method_25419() {
        clearActionButtons();
        previewCache.clear();
        super.method_25419();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Translates by the root offset so drawGuiBackground can use root-relative coordinates.
        // The rows and overlay are drawn after the pop because they apply the same translation
        // themselves through withGuiTransform.
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(this.field_2776, this.field_2800, 0.0f);
        drawGuiBackground(context);
        matrices.method_22909();
        // Rows and the delete dialog go under the buttons, which are drawn after the background
        if (this.pendingDeleteIndex == null) {
            drawMobEntries(context);
        }
        if (this.pendingDeleteIndex != null) {
            drawDeleteConfirmationOverlay(context);
        }
    }

    /**
     * Draws an outer frame with a fill inset by 4 px, then three panels. They are the 96-wide
     * devices panel at x 10, the 238-wide mobs panel at x 112, and a 340-wide inventory panel from
     * inventorySectionY down to 4 px above the bottom.
     */
    private void drawGuiBackground(class_332 context) {
        context.method_25294(0, 0, this.field_2792, this.field_2779, 0xFF0E1014);
        context.method_25294(4, 4, this.field_2792 - 4, this.field_2779 - 4, 0xFF171B22);

        int leftPanelX = 10;
        int rightPanelX = 112;
        drawPanel(context, leftPanelX, 16, 96, layout.topSectionHeight);
        drawPanel(context, rightPanelX, 16, 238, layout.topSectionHeight);
        drawPanel(context, 10, layout.inventorySectionY, 340, this.field_2779 - layout.inventorySectionY - 4);

        context.method_51439(this.field_22793, class_2561.method_43471("gui.come-here.capture_station.devices"),
                leftPanelX + 8, 22, 0xFFE8C66A, false);
        context.method_51439(this.field_22793, class_2561.method_43471("gui.come-here.capture_station.mobs"),
                rightPanelX + 8, 22, 0xFFE8C66A, false);

        // With no station, no storage label is shown and both ghost items are drawn.
        CaptureStationBlockEntity station = getStation();
        boolean hasDisc = station != null && station.hasDisc();
        if (hasDisc) {
            // Shows stored count against the station's maximum.
            class_2561 storageLabel = class_2561.method_43469("gui.come-here.capture_station.storage_count", getStoredCount(), station.getMaxStoredMobs());
            context.method_51439(this.field_22793, storageLabel, rightPanelX + 8, 34, 0xFF8B95A3, false);
        }

        int deviceSlotX = layout.deviceSlotX;
        int deviceSlotY = layout.deviceSlotY;
        int bayX = deviceSlotX + 8 - DEVICE_BAY_SIZE / 2;
        int bayY = deviceSlotY + 8 - DEVICE_BAY_SIZE / 2;
        context.method_25294(bayX, bayY, bayX + DEVICE_BAY_SIZE, bayY + DEVICE_BAY_SIZE, BAY_BG);
        drawBorder(context, bayX, bayY, DEVICE_BAY_SIZE, DEVICE_BAY_SIZE, BAY_BORDER);
        if (station == null || station.method_5438(CaptureStationBlockEntity.DEVICE_SLOT).method_7960()) {
            drawGhostItem(context, ghostDevice, deviceSlotX, deviceSlotY);
        }

        // The y is min(52, mobListY + 4): a list at y 40 puts the message at 44, while one at y 60
        // caps it at 52.
        if (!hasDisc) {
            context.method_51439(this.field_22793, class_2561.method_43471("gui.come-here.capture_station.no_disc"),
                    rightPanelX + 8, Math.min(52, layout.mobListY + 4), 0xFF727C8A, false);
        }

        int discSlotX = layout.discSlotX;
        int discSlotY = layout.discSlotY;
        int discBayX = discSlotX + 8 - DEVICE_BAY_SIZE / 2;
        int discBayY = discSlotY + 8 - DEVICE_BAY_SIZE / 2;
        context.method_25294(discBayX, discBayY, discBayX + DEVICE_BAY_SIZE, discBayY + DEVICE_BAY_SIZE, BAY_BG);
        drawBorder(context, discBayX, discBayY, DEVICE_BAY_SIZE, DEVICE_BAY_SIZE, BAY_BORDER);
        // The label sits 12 px above the disc bay and 2 px left of it.
        context.method_51439(this.field_22793, class_2561.method_43471("gui.come-here.capture_station.disc"),
                discBayX - 2, discBayY - 12, 0xFFE8C66A, false);

        if (station == null || station.method_5438(CaptureStationBlockEntity.DISC_SLOT).method_7960()) {
            drawGhostItem(context, ghostDisc, discSlotX, discSlotY);
        }

        // Outlines every handler slot, including the device and disc slots drawn over their bays.
        // Each frame is 18 px, starting 1 px up and left of the slot.
        for (class_1735 slot : this.field_2797.field_7761) {
            drawSlotOutline(context, slot.field_7873, slot.field_7872);
        }
    }

    private void drawSlotOutline(class_332 context, int slotX, int slotY) {
        int frameX = slotX - 1;
        int frameY = slotY - 1;
        context.method_25294(frameX, frameY, frameX + 18, frameY + 18, SLOT_BG);
        drawBorder(context, frameX, frameY, 18, 18, SLOT_BORDER);
    }

    /**
     * Alpha 0.28 fades the item; the reset to 1.0 is needed or everything drawn afterwards would
     * stay faded.
     */
    private void drawGhostItem(class_332 context, class_1799 stack, int slotX, int slotY) {
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 0.28f);
        context.method_51427(stack, slotX, slotY);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    /**
     * Fits the layout and advances the hologram angle before drawing. For example, a yaw of 359
     * with delta 1.5 becomes 363.5 and wraps to 3.5. Scroll is updated and buttons repositioned
     * before super so they draw at this frame's offsets.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        syncRootPosition();
        hologramYaw += delta * HOLOGRAM_SPIN_DEGREES_PER_TICK;
        if (hologramYaw >= 360.0f) {
            hologramYaw -= 360.0f;
        }

        CaptureStationBlockEntity station = getStation();
        if (station != null) {
            updateMobListScroll(station);
            if (this.pendingDeleteIndex == null) {
                layoutMobListButtons(station);
            }
        }

        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    /**
     * Applies the same root translation as the background around the drawer and restores the
     * matrix afterwards, so callers draw in root-relative coordinates.
     */
    private void withGuiTransform(class_332 context, Runnable drawer) {
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(this.field_2776, this.field_2800, 0.0f);
        drawer.run();
        matrices.method_22909();
    }

    private int mobListX() {
        return MOB_PANEL_X;
    }

    private int mobListY() {
        return layout.mobListY;
    }

    private int mobListBottom() {
        return layout.mobListBottom;
    }

    private int mobRowStride() {
        return MOB_ROW_HEIGHT + MOB_ROW_GAP;
    }

    /**
     * Root-relative top of a row, truncated to int. With mobListY 40, row 2 and scroll 10.5, the
     * result is 40 + 72 - 10.5 = 101.5, which becomes 101.
     */
    private int mobRowTop(int row, float scrollOffset) {
        return (int) (mobListY() + row * mobRowStride() - scrollOffset);
    }

    /**
     * One row per stored mob, plus one when the device holds a mob; this count does not look at
     * the disc.
     */
    private int getTotalMobRows(CaptureStationBlockEntity station) {
        int rows = station.getStoredMobs().size();
        if (station.getDeviceMob(CaptureStationBlockEntity.DEVICE_SLOT) != null) {
            rows += 1;
        }
        return rows;
    }

    /**
     * Rows times the 36 px stride minus the trailing gap: three rows give 106. Zero rows return 0
     * rather than -2.
     */
    private int getContentHeight(int rows) {
        if (rows <= 0) {
            return 0;
        }
        return rows * mobRowStride() - MOB_ROW_GAP;
    }

    /**
     * Never negative. With a 100 px viewport, three rows (106 px) allow 6 px of scroll.
     */
    private float getMaxScroll(int rows) {
        return Math.max(0, getContentHeight(rows) - layout.mobViewportHeight());
    }

    private boolean needsScrollbar(CaptureStationBlockEntity station) {
        return getMaxScroll(getTotalMobRows(station)) > 0.0f;
    }

    private int mobListContentWidth(CaptureStationBlockEntity station) {
        if (needsScrollbar(station)) {
            return MOB_ROW_WIDTH - SCROLLBAR_WIDTH - SCROLLBAR_MARGIN * 2;
        }
        return MOB_ROW_WIDTH;
    }

    /**
     * True when any part of the 34 px row overlaps [mobListY, mobListBottom) in root-relative
     * coordinates.
     */
    private boolean isRowVisible(int rowY) {
        return rowY + MOB_ROW_HEIGHT > mobListY() && rowY < mobListBottom();
    }

    /**
     * Takes a screen-space y and subtracts the root y offset first, so it can be compared with the
     * root-relative list bounds.
     */
    private boolean isButtonInViewport(int buttonY) {
        int top = buttonY - this.field_2800;
        int bottom = top + BUTTON_HEIGHT;
        return bottom > mobListY() && top < mobListBottom();
    }

    /**
     * Screen-space clip bounds handed to visible buttons.
     */
    private int mobListClipTop() {
        return this.field_2800 + mobListY();
    }

    private int mobListClipBottom() {
        return this.field_2800 + mobListBottom();
    }

    private float getScrollOffset() {
        return mobListScrollSmooth;
    }

    /**
     * Clamps the target first, so a shrinking list pulls the scroll back. Each call then moves the
     * smoothed value one step, so the easing rate depends on how often render, tick, refresh and
     * drawMobEntries call this.
     */
    private void updateMobListScroll(CaptureStationBlockEntity station) {
        float maxScroll = getMaxScroll(getTotalMobRows(station));
        mobListScroll = class_3532.method_15363(mobListScroll, 0.0f, maxScroll);
        // Follow the target directly while dragging, otherwise ease towards it
        if (scrollbarDragging) {
            mobListScrollSmooth = mobListScroll;
        } else {
            mobListScrollSmooth = class_3532.method_16439(SCROLL_LERP_SPEED, mobListScrollSmooth, mobListScroll);
        }
    }

    /**
     * Returns root-relative geometry, or null when the content fits. The thumb is scaled by
     * viewport over content height, with a minimum of 12. For a 100 px viewport and 250 px
     * content, the thumb is 40 px, travel is 60 and maxScroll is 150, so a smoothed offset of 75
     * puts the thumb 30 px down.
     */
    @Nullable
    private ScrollbarLayout getScrollbarLayout(CaptureStationBlockEntity station) {
        if (!needsScrollbar(station)) {
            return null;
        }
        int rows = getTotalMobRows(station);
        int contentHeight = getContentHeight(rows);
        float maxScroll = getMaxScroll(rows);
        if (maxScroll <= 0.0f) {
            return null;
        }

        int barX = mobListX() + MOB_ROW_WIDTH - SCROLLBAR_WIDTH;
        int barY = mobListY();
        int barHeight = layout.mobViewportHeight();
        int thumbHeight = Math.max(12, (int) (barHeight * (float) barHeight / contentHeight));
        int thumbTravel = Math.max(1, barHeight - thumbHeight);
        int thumbY = barY + (int) (mobListScrollSmooth / maxScroll * thumbTravel);

        return new ScrollbarLayout(barX, barY, barHeight, thumbHeight, thumbY, maxScroll);
    }

    /**
     * Centres the thumb on the cursor. It converts to a bar-relative y, subtracts half the thumb,
     * divides by travel, clamps to 0..1 and scales to maxScroll. For example, with the bar's
     * screen top at 140, a 40 px thumb and travel 60, mouseY 190 gives 0.5, so 75 of 150. The
     * parameter shadows the layout field, and only scrollbar geometry is read.
     */
    private void setScrollFromMouseY(double mouseY, ScrollbarLayout layout) {
        int thumbTravel = Math.max(1, layout.barHeight - layout.thumbHeight);
        float relative = (float) ((mouseY - (this.field_2800 + layout.barY)) - layout.thumbHeight / 2.0) / thumbTravel;
        mobListScroll = class_3532.method_15363(relative, 0.0f, 1.0f) * layout.maxScroll;
    }

    /**
     * Root-relative scrollbar geometry, recomputed on each query from the current rows and
     * smoothed scroll.
     */
    private static final class ScrollbarLayout {
        private final int barX;
        private final int barY;
        private final int barHeight;
        private final int thumbHeight;
        private final int thumbY;
        private final float maxScroll;

        private ScrollbarLayout(int barX, int barY, int barHeight, int thumbHeight, int thumbY, float maxScroll) {
            this.barX = barX;
            this.barY = barY;
            this.barHeight = barHeight;
            this.thumbHeight = thumbHeight;
            this.thumbY = thumbY;
            this.maxScroll = maxScroll;
        }

        /**
         * Hit test on the whole track after shifting by the screen origin; left and top bounds are
         * inclusive, right and bottom exclusive.
         */
        private boolean contains(double mouseX, double mouseY, int screenX, int screenY) {
            return mouseX >= screenX + barX && mouseX < screenX + barX + SCROLLBAR_WIDTH
                    && mouseY >= screenY + barY && mouseY < screenY + barY + barHeight;
        }

        private boolean containsThumb(double mouseX, double mouseY, int screenX, int screenY) {
            return mouseX >= screenX + barX && mouseX < screenX + barX + SCROLLBAR_WIDTH
                    && mouseY >= screenY + thumbY && mouseY < screenY + thumbY + thumbHeight;
        }
    }

    /**
     * Needs both a station and a client world, since previews are built against that world.
     */
    private void drawMobEntries(class_332 context) {
        CaptureStationBlockEntity station = getStation();
        if (station == null || this.field_22787 == null || this.field_22787.field_1687 == null) {
            return;
        }

        updateMobListScroll(station);

        withGuiTransform(context, () -> {
            int listX = mobListX();
            int contentWidth = mobListContentWidth(station);
            float scroll = getScrollOffset();
            int row = 0;
            boolean drewAny = false;

            // Returning inside the lambda still lets withGuiTransform pop the matrix.
            if (!station.hasDisc()) {
                return;
            }

            // The scissor box is given in screen coordinates, so the root offset is added here
            // even though drawing is translated.
            int scissorX = this.field_2776 + listX;
            int scissorY = this.field_2800 + mobListY();
            boolean clipped = GuiScissors.enableSafe(context, scissorX, scissorY,
                    scissorX + MOB_ROW_WIDTH, this.field_2800 + mobListBottom(),
                    this.field_22789, this.field_22790);

            // The device mob always takes row 0, matching the store button coming first in
            // actionButtons.
            MobCaptureHelper.CapturedMobData deviceMob = station.getDeviceMob(CaptureStationBlockEntity.DEVICE_SLOT);
            if (deviceMob != null) {
                int rowY = mobRowTop(row, scroll);
                if (isRowVisible(rowY)) {
                    drawMobRowBox(context, listX, rowY, contentWidth);
                    drawMobEntry(context, listX, rowY, deviceMob, class_2561.method_43471("gui.come-here.capture_station.in_device"));
                    drewAny = true;
                }
                // Rows advance even when not drawn, so later rows keep their scrolled positions.
                ++row;
            }

            for (MobCaptureHelper.CapturedMobData mob : station.getStoredMobs()) {
                int rowY = mobRowTop(row, scroll);
                if (isRowVisible(rowY)) {
                    drawMobRowBox(context, listX, rowY, contentWidth);
                    drawMobEntry(context, listX, rowY, mob, class_2561.method_43471("gui.come-here.capture_station.stored"));
                    drewAny = true;
                }
                ++row;
            }

            // The clip is only removed when enableSafe reported it was applied.
            if (clipped) {
                context.method_44380();
            }

            // The empty message is shown only when there are no rows at all, not when every row is
            // merely scrolled out of view.
            if (!drewAny && getTotalMobRows(station) == 0) {
                context.method_51439(this.field_22793, class_2561.method_43471("gui.come-here.capture_station.empty"),
                        listX + 4, mobListY() + 8, 0xFF727C8A, false);
            }

            if (needsScrollbar(station)) {
                drawMobListScrollbar(context, listX, station);
            }
        });
    }

    /**
     * The thumb is inset by 1 px on each side of the 6 px track.
     */
    private void drawMobListScrollbar(class_332 context, int listX, CaptureStationBlockEntity station) {
        ScrollbarLayout layout = getScrollbarLayout(station);
        if (layout == null) {
            return;
        }

        int barX = listX + MOB_ROW_WIDTH - SCROLLBAR_WIDTH;
        int barY = mobListY();
        context.method_25294(barX, barY, barX + SCROLLBAR_WIDTH, barY + layout.barHeight, SCROLLBAR_TRACK);
        context.method_25294(barX + 1, layout.thumbY, barX + SCROLLBAR_WIDTH - 1, layout.thumbY + layout.thumbHeight, SCROLLBAR_THUMB);
    }

    private void drawMobRowBox(class_332 context, int x, int y, int width) {
        context.method_25294(x, y, x + width, y + MOB_ROW_HEIGHT, ROW_BG);
        drawBorder(context, x, y, width, MOB_ROW_HEIGHT, ROW_BORDER);
    }

    /**
     * The preview square is centred at x + 15 and y + 18 for a 34 px row. The bob adds sin((world
     * time + y) * 0.1) * 0.4, and the int cast turns that into at most a 1 px shift; adding y puts
     * each row at a different phase. The name is drawn at y + 10, and the second line at y + 21 is
     * the custom name in gold, or else the source label.
     */
    private void drawMobEntry(class_332 context, int x, int y, MobCaptureHelper.CapturedMobData mob, class_2561 source) {
        int holoX = x + 15;
        int holoY = y + MOB_ROW_HEIGHT / 2 + 1;
        int holoRadius = HOLO_SIZE - 1;
        context.method_25294(holoX - holoRadius, holoY - holoRadius, holoX + holoRadius, holoY + holoRadius, HOLO_GLOW);
        drawBorder(context, holoX - holoRadius, holoY - holoRadius, holoRadius * 2, holoRadius * 2, HOLO_RING);

        class_1309 preview = previewCache.get(mob, this.field_22787.field_1687);
        if (preview != null) {
            float bob = (float) Math.sin((this.field_22787.field_1687.method_8510() + y) * 0.1f) * 0.4f;
            CaptureStationHologramRenderer.drawSpinningEntity(context, holoX, (int) (holoY + bob), HOLO_SIZE,
                    hologramYaw, preview);
        }

        class_2561 name = trimText(MobCaptureHelper.getEntityDisplayName(mob), MOB_TEXT_MAX_WIDTH);
        context.method_51439(this.field_22793, name, x + MOB_TEXT_X, y + 10, 0xFFF2F5FA, false);

        if (mob.customName() != null) {
            context.method_51439(this.field_22793, trimText(mob.customName(), MOB_TEXT_MAX_WIDTH),
                    x + MOB_TEXT_X, y + 21, 0xFFFFD56A, false);
        } else {
            context.method_51439(this.field_22793, trimText(source, MOB_TEXT_MAX_WIDTH),
                    x + MOB_TEXT_X, y + 21, 0xFF7A8492, false);
        }
    }

    /**
     * Returns the original text with its styling when it fits. Otherwise it drops trailing
     * characters until value + "..." fits and returns a new unstyled literal. At least one
     * character is kept, even if the result is still too wide.
     */
    private class_2561 trimText(class_2561 text, int maxWidth) {
        String value = text.getString();
        if (this.field_22793.method_1727(value) <= maxWidth) {
            return text;
        }

        String ellipsis = "...";
        while (value.length() > 1 && this.field_22793.method_1727(value + ellipsis) > maxWidth) {
            value = value.substring(0, value.length() - 1);
        }

        return class_2561.method_43470(value + ellipsis);
    }

    /**
     * Dims the whole background, then centres a 156x62 box 10 px above the middle.
     * rebuildActionButtons repeats this box arithmetic to place confirm and cancel, so both must
     * change together.
     */
    private void drawDeleteConfirmationOverlay(class_332 context) {
        withGuiTransform(context, () -> {
            context.method_25294(0, 0, this.field_2792, this.field_2779, 0xAA000000);

            int boxWidth = 156;
            int boxHeight = 62;
            int boxX = (this.field_2792 - boxWidth) / 2;
            int boxY = (this.field_2779 - boxHeight) / 2 - 10;
            context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xFF1E2430);
            drawBorder(context, boxX, boxY, boxWidth, boxHeight, BUTTON_BORDER_DANGER);

            context.method_51439(this.field_22793, class_2561.method_43471("gui.come-here.capture_station.delete_title"),
                    boxX + 12, boxY + 12, 0xFFFF8A8A, false);
            context.method_51439(this.field_22793, class_2561.method_43471("gui.come-here.capture_station.delete_message"),
                    boxX + 12, boxY + 28, 0xFFD5DAE3, false);
        });
    }

    /**
     * Removes each tracked button from the screen before emptying the list, so nothing stale stays
     * clickable.
     */
    private void clearActionButtons() {
        for (class_4185 button : actionButtons) {
            this.method_37066(button);
        }
        actionButtons.clear();
    }

    private class_4185 addActionButton(class_4185 button) {
        actionButtons.add(button);
        return this.method_37063(button);
    }

    private CaptureStationButtonWidget createButton(int x, int y, class_2561 label, class_4185.class_4241 action, int borderColor) {
        return new CaptureStationButtonWidget(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, label, action, borderColor);
    }

    /**
     * Centres a 16 px button in a 34 px row: 9 px below the row top.
     */
    private int buttonYForRow(int rowY) {
        return rowY + (MOB_ROW_HEIGHT - BUTTON_HEIGHT) / 2;
    }

    private int unstoreButtonX(int listX, int contentWidth) {
        return listX + contentWidth - BUTTON_WIDTH * 2 - BUTTON_GAP - 4;
    }

    private int deleteButtonX(int listX, int contentWidth) {
        return listX + contentWidth - BUTTON_WIDTH - 4;
    }

    // One store button for the device mob, unstore and delete for each stored mob
    private int countMobListButtons(CaptureStationBlockEntity station) {
        // No buttons without a disc, even when the device holds a mob; this must agree with
        // rebuildMobListActionButtons or layout would rebuild on every frame.
        if (!station.hasDisc()) {
            return 0;
        }

        int count = 0;
        if (station.getDeviceMob(CaptureStationBlockEntity.DEVICE_SLOT) != null) {
            count += 1;
        }
        count += station.getStoredMobs().size() * 2;
        return count;
    }

    /**
     * Hidden buttons get 0/0 clip bounds. Visible ones are clipped to the list viewport in screen
     * space, so a partly scrolled button is cut at the list edges.
     */
    private void placeMobListButton(class_4185 button, int x, int y, boolean visible) {
        button.field_22764 = visible;
        button.method_48229(x, y);
        if (button instanceof CaptureStationButtonWidget stationButton) {
            stationButton.setClipBounds(visible ? mobListClipTop() : 0, visible ? mobListClipBottom() : 0);
        }
    }

    /**
     * Screen-space button y: root y plus root-relative row top, then centred in the row.
     */
    private int rowButtonY(int row, float scroll) {
        return buttonYForRow(this.field_2800 + mobRowTop(row, scroll));
    }

    /**
     * Repositions existing buttons and refreshes their enabled state. When the count no longer
     * matches, it rebuilds instead, and the rebuild calls back here once the counts agree.
     */
    private void layoutMobListButtons(CaptureStationBlockEntity station) {
        syncRootPosition();
        if (this.pendingDeleteIndex != null) {
            return;
        }

        int expectedButtons = countMobListButtons(station);
        if (actionButtons.size() != expectedButtons) {
            rebuildActionButtons();
            return;
        }

        if (expectedButtons == 0) {
            return;
        }

        int listX = this.field_2776 + mobListX();
        int contentWidth = mobListContentWidth(station);
        float scroll = getScrollOffset();
        int buttonIndex = 0;
        int row = 0;

        class_1799 deviceStack = station.method_5438(CaptureStationBlockEntity.DEVICE_SLOT);
        boolean canUnstore = canUnstoreToDevice(deviceStack);
        // Full once the stored count reaches the station maximum; the store button is then
        // disabled.
        boolean storageFull = station.getStoredMobs().size() >= station.getMaxStoredMobs();

        if (station.getDeviceMob(CaptureStationBlockEntity.DEVICE_SLOT) != null) {
            int buttonY = rowButtonY(row, scroll);
            boolean visible = isButtonInViewport(buttonY);
            class_4185 storeButton = actionButtons.get(buttonIndex);
            placeMobListButton(storeButton, storeButtonX(listX, contentWidth), buttonY, visible);
            storeButton.field_22763 = !storageFull;
            ++buttonIndex;
            ++row;
        }

        for (int i = 0; i < station.getStoredMobs().size(); ++i) {
            int buttonY = rowButtonY(row, scroll);
            boolean visible = isButtonInViewport(buttonY);
            class_4185 unstoreButton = actionButtons.get(buttonIndex);
            placeMobListButton(unstoreButton, unstoreButtonX(listX, contentWidth), buttonY, visible);
            unstoreButton.field_22763 = canUnstore;
            placeMobListButton(actionButtons.get(buttonIndex + 1), deleteButtonX(listX, contentWidth), buttonY, visible);
            buttonIndex += 2;
            ++row;
        }
    }

    /**
     * Unstoring needs a device stack that is present, not already filled, and has charges.
     */
    private static boolean canUnstoreToDevice(class_1799 deviceStack) {
        return !deviceStack.method_7960()
                && !MobCaptureHelper.isFilled(deviceStack)
                && CaptureChargeHelper.hasCharges(deviceStack);
    }

    /**
     * While a delete is pending, only confirm and cancel are built. Confirm sends DELETE for the
     * index captured here, and both buttons clear the pending index and rebuild so the row buttons
     * return. Otherwise row buttons are created at y 0 and placed by layoutMobListButtons.
     */
    private void rebuildActionButtons() {
        syncRootPosition();
        clearActionButtons();
        CaptureStationBlockEntity station = getStation();
        if (station == null) {
            return;
        }

        if (this.pendingDeleteIndex != null) {
            int boxWidth = 156;
            int boxHeight = 62;
            int boxX = this.field_2776 + (this.field_2792 - boxWidth) / 2;
            int boxY = this.field_2800 + (this.field_2779 - boxHeight) / 2 - 10;
            // Copied to a local so the confirm lambda keeps the index after the field is cleared.
            int storedIndex = this.pendingDeleteIndex;
            addActionButton(createButton(boxX + 16, boxY + 40,
                    class_2561.method_43471("gui.come-here.capture_station.confirm_delete").method_27692(class_124.field_1061),
                    button -> {
                        CaptureStationNetworking.send(CaptureStationNetworking.Action.DELETE, this.field_2797.getPos(), storedIndex);
                        this.pendingDeleteIndex = null;
                        refreshUiState(true);
                    }, BUTTON_BORDER_DANGER));
            addActionButton(createButton(boxX + 82, boxY + 40,
                    class_2561.method_43471("gui.come-here.capture_station.cancel"),
                    button -> {
                        this.pendingDeleteIndex = null;
                        refreshUiState(true);
                    }, BUTTON_BORDER));
            return;
        }

        rebuildMobListActionButtons(station);
        layoutMobListButtons(station);
    }

    /**
     * The store button takes the delete button's x, the rightmost button position in a row.
     */
    private int storeButtonX(int listX, int contentWidth) {
        return deleteButtonX(listX, contentWidth);
    }

    private void rebuildMobListActionButtons(CaptureStationBlockEntity station) {
        int listX = this.field_2776 + mobListX();
        int contentWidth = mobListContentWidth(station);
        if (station.hasDisc() && station.getDeviceMob(CaptureStationBlockEntity.DEVICE_SLOT) != null) {
            boolean storageFull = station.getStoredMobs().size() >= station.getMaxStoredMobs();
            class_4185 storeButton = addActionButton(createButton(storeButtonX(listX, contentWidth), 0,
                    class_2561.method_43471("gui.come-here.capture_station.store"),
                    button -> {
                        CaptureStationNetworking.send(CaptureStationNetworking.Action.STORE, this.field_2797.getPos(), CaptureStationBlockEntity.DEVICE_SLOT);
                        refreshUiState(true);
                    }, BUTTON_BORDER));
            storeButton.field_22763 = !storageFull;
        }

        if (!station.hasDisc()) {
            return;
        }

        class_1799 deviceStack = station.method_5438(CaptureStationBlockEntity.DEVICE_SLOT);
        boolean canUnstore = canUnstoreToDevice(deviceStack);
        for (int i = 0; i < station.getStoredMobs().size(); ++i) {
            // Per-iteration copy, because the loop variable cannot be captured by the lambda.
            int storedIndex = i;
            class_4185 unstoreButton = addActionButton(createButton(unstoreButtonX(listX, contentWidth), 0,
                    class_2561.method_43471("gui.come-here.capture_station.unstore"),
                    button -> {
                        CaptureStationNetworking.send(CaptureStationNetworking.Action.UNSTORE, this.field_2797.getPos(), storedIndex);
                        refreshUiState(true);
                    }, BUTTON_BORDER));
            unstoreButton.field_22763 = canUnstore;
            addActionButton(createButton(deleteButtonX(listX, contentWidth), 0,
                    class_2561.method_43471("gui.come-here.capture_station.delete").method_27692(class_124.field_1061),
                    button -> {
                        // Delete sends nothing yet; it only opens the confirmation, and the
                        // rebuild swaps in confirm and cancel.
                        this.pendingDeleteIndex = storedIndex;
                        refreshUiState(true);
                    }, BUTTON_BORDER_DANGER));
        }
    }

    /**
     * Snapshots first so later tick comparisons start from this state. A pending index at or past
     * the new stored count is dropped: pending 3 with three stored mobs is cleared.
     */
    private void refreshUiState(boolean rebuildButtons) {
        CaptureStationBlockEntity station = getStation();
        if (station == null) {
            return;
        }

        captureUiSnapshot(station);
        if (this.pendingDeleteIndex != null && this.pendingDeleteIndex >= this.lastStoredCount) {
            this.pendingDeleteIndex = null;
        }
        updateMobListScroll(station);
        previewCache.clear();

        if (rebuildButtons) {
            rebuildActionButtons();
        } else if (this.pendingDeleteIndex == null) {
            layoutMobListButtons(station);
        }
    }

    private void captureUiSnapshot(CaptureStationBlockEntity station) {
        class_1799 deviceStack = station.method_5438(CaptureStationBlockEntity.DEVICE_SLOT);
        this.lastDeviceMobCount = station.countDeviceMobs();
        this.lastHasDisc = station.hasDisc();
        this.lastStoredCount = station.getStoredMobs().size();
        this.lastHasDevice = !deviceStack.method_7960();
        this.lastDeviceFilled = MobCaptureHelper.isFilled(deviceStack);
        // Charges are -1 when the slot is empty, so removing a device always registers as a
        // change.
        this.lastDeviceCharges = deviceStack.method_7960() ? -1 : CaptureChargeHelper.getCharges(deviceStack);
    }

    /**
     * Reads the same six values as captureUiSnapshot; any difference counts as a change.
     */
    private boolean hasUiStateChanged(CaptureStationBlockEntity station) {
        class_1799 deviceStack = station.method_5438(CaptureStationBlockEntity.DEVICE_SLOT);
        int deviceMobCount = station.countDeviceMobs();
        int storedCount = station.getStoredMobs().size();
        boolean hasDisc = station.hasDisc();
        boolean hasDevice = !deviceStack.method_7960();
        boolean deviceFilled = MobCaptureHelper.isFilled(deviceStack);
        int deviceCharges = deviceStack.method_7960() ? -1 : CaptureChargeHelper.getCharges(deviceStack);

        return deviceMobCount != this.lastDeviceMobCount
                || storedCount != this.lastStoredCount
                || hasDisc != this.lastHasDisc
                || hasDevice != this.lastHasDevice
                || deviceFilled != this.lastDeviceFilled
                || deviceCharges != this.lastDeviceCharges;
    }

    /**
     * When a delete is pending and the stored count and disc are unchanged, only the snapshot is
     * updated and the dialog stays open. Otherwise the pending index is dropped. A rebuild is
     * needed when the button count, device mob count, stored count or disc presence changed. Other
     * changes, such as charges or fill, only relayout so enabled states update. These checks run
     * before refreshUiState re-snapshots, so they compare against the old values.
     */
    @Override
    public void method_37432() {
        super.method_37432();
        CaptureStationBlockEntity station = getStation();
        if (station == null) {
            return;
        }

        updateMobListScroll(station);

        if (!hasUiStateChanged(station)) {
            return;
        }

        // Keep the confirmation dialog open while the stored list stays; only record the new state
        if (this.pendingDeleteIndex != null && station.getStoredMobs().size() == this.lastStoredCount && station.hasDisc() == this.lastHasDisc) {
            captureUiSnapshot(station);
            return;
        }
        this.pendingDeleteIndex = null;

        boolean needsRebuild = this.actionButtons.size() != countMobListButtons(station)
                || station.countDeviceMobs() != this.lastDeviceMobCount
                || station.getStoredMobs().size() != this.lastStoredCount
                || station.hasDisc() != this.lastHasDisc;
        refreshUiState(needsRebuild);
    }

    /**
     * A left press anywhere on the track jumps the thumb's centre to the cursor, starts a drag and
     * consumes the event; this is skipped while the dialog is open or without a disc.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && this.pendingDeleteIndex == null) {
            CaptureStationBlockEntity station = getStation();
            if (station != null && station.hasDisc()) {
                ScrollbarLayout layout = getScrollbarLayout(station);
                if (layout != null && layout.contains(mouseX, mouseY, this.field_2776, this.field_2800)) {
                    scrollbarDragging = true;
                    setScrollFromMouseY(mouseY, layout);
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * While dragging, left-button drag events are consumed even if the station has disappeared.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (scrollbarDragging && button == 0) {
            CaptureStationBlockEntity station = getStation();
            if (station != null) {
                ScrollbarLayout layout = getScrollbarLayout(station);
                if (layout != null) {
                    setScrollFromMouseY(mouseY, layout);
                }
            }
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && scrollbarDragging) {
            scrollbarDragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        CaptureStationBlockEntity station = getStation();
        if (station != null && station.hasDisc() && isMouseOverMobList(mouseX, mouseY)) {
            // One notch scrolls 36 * 0.75 = 27 px, and a positive vertical amount moves up. The
            // target is clamped on the next updateMobListScroll call.
            mobListScroll -= (float) verticalAmount * mobRowStride() * 0.75f;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Screen-space test over the full 222 px row width, scrollbar included; the bottom bound is
     * exclusive.
     */
    private boolean isMouseOverMobList(double mouseX, double mouseY) {
        int listX = this.field_2776 + mobListX();
        int listY = this.field_2800 + mobListY();
        return mouseX >= listX && mouseX < listX + MOB_ROW_WIDTH
                && mouseY >= listY && mouseY < this.field_2800 + mobListBottom();
    }

    private int getStoredCount() {
        CaptureStationBlockEntity station = getStation();
        return station == null ? 0 : station.getStoredMobs().size();
    }

    /**
     * Looks up the block entity at the handler's position in the client world; returns null when
     * there is no world or the entity there is not a capture station.
     */
    @Nullable
    private CaptureStationBlockEntity getStation() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return null;
        }
        return this.field_22787.field_1687.method_8321(this.field_2797.getPos()) instanceof CaptureStationBlockEntity station ? station : null;
    }

    private static void drawPanel(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, PANEL_COLOR);
        drawBorder(context, x, y, width, height, PANEL_BORDER);
    }

    /**
     * Draws four 1 px strips inside the rectangle, so the border does not add to its size.
     */
    private static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * The title is drawn at the constructor's (8, 8); the inventory label uses the position set in
     * syncRootPosition.
     */
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0xFFE6EDF7, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xFF404040, false);
    }
}
