/*
 * Gives settings screens a fixed 380 by 280 window whose area below a header scrolls vertically,
 * by mouse wheel or by dragging a scroll bar on the window's right edge. Subclasses set winX and
 * winY and report their content size through setContentHeight. They draw that content shifted up
 * by scrollY between beginContentClip and endContentClip, then call renderScrollBar last. The
 * overridden mouse handlers feed wheel, click, drag and release events into the shared scroll
 * state, so subclass overrides should still call super.
 */
package com.sollavan.phantomhud.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ScrollableScreen extends Screen {

    protected static final int WIN_W = 380;
    protected static final int WIN_H = 280;
    protected static final int HEADER_H = 32;
    protected static final int SCROLL_BAR_W = 6;
    protected static final int SCROLL_BAR_PADDING = 2;

    /**
     * Pixels the content is shifted up; clampScroll keeps it between 0 and contentHeight minus the
     * content area height.
     */
    protected int scrollY = 0;
    /**
     * Content height measured from the window top; at 248 or less (280 minus the 32 px header)
     * nothing scrolls and no bar is drawn.
     */
    protected int contentHeight = 0;
    protected int winX;
    protected int winY;

    private boolean scrollDragging = false;
    private int scrollDragStartY = 0;
    private float scrollDragStartScroll = 0;

    public ScrollableScreen(Component title) {
        super(title);
    }

    protected void setContentHeight(int height) {
        this.contentHeight = height;
        clampScroll();
    }

    protected int getScrollY() {
        return scrollY;
    }

    protected int getContentAreaY() {
        return winY + HEADER_H;
    }

    protected int getContentAreaHeight() {
        return WIN_H - HEADER_H;
    }

    /**
     * Example: contentHeight 316 gives maxScroll 316 - 248 = 68, so a scrollY of 80 becomes 68 and
     * -12 becomes 0.
     */
    private void clampScroll() {
        int maxScroll = Math.max(0, contentHeight - getContentAreaHeight());
        scrollY = Math.max(0, Math.min(scrollY, maxScroll));
    }

    protected void handleScroll(double mouseX, double mouseY, double delta) {
        int contentArea = getContentAreaHeight();
        if (contentHeight <= contentArea) return;
        // The cast truncates toward zero, so a delta whose size is below 1 moves nothing.
        scrollY += (int) delta;
        clampScroll();
    }

    protected boolean handleScrollBarClick(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        int contentArea = getContentAreaHeight();
        if (contentHeight <= contentArea) return false;

        // Same bar geometry as renderScrollBar; the hit area is the whole track, not only the
        // thumb, and a hit records where the drag starts.
        int barX = winX + WIN_W - SCROLL_BAR_W - SCROLL_BAR_PADDING;
        int barY = winY + HEADER_H;
        int barH = contentArea;

        if (mouseX >= barX && mouseX <= barX + SCROLL_BAR_W
                && mouseY >= barY && mouseY <= barY + barH) {
            scrollDragging = true;
            scrollDragStartY = (int) mouseY;
            scrollDragStartScroll = scrollY;
            return true;
        }
        return false;
    }

    protected void handleScrollDrag(double mouseX, double mouseY) {
        if (!scrollDragging) return;

        int contentArea = getContentAreaHeight();
        int barH = contentArea;
        // Thumb size matches renderScrollBar so the thumb stays under the mouse. For example,
        // content of 496 in a 248 area gives a 124 px thumb, 124 px of travel and 248 px of scroll
        // range, so dragging 62 px down adds 124 to scrollY.
        int thumbH = (int) ((float) contentArea / contentHeight * barH);
        if (thumbH < 20) thumbH = 20;
        // the thumb travels over the bar minus its own height
        float thumbRange = barH - thumbH;
        float scrollRange = Math.max(0, contentHeight - contentArea);

        float dy = (float) (mouseY - scrollDragStartY);
        float ratio = dy / thumbRange;
        // Computed from the scroll at drag start rather than added per event, so rounding does not
        // build up over a long drag.
        scrollY = (int) (scrollDragStartScroll + ratio * scrollRange);
        clampScroll();
    }

    protected void endScrollDrag() {
        scrollDragging = false;
    }

    protected void renderScrollBar(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        int contentArea = getContentAreaHeight();
        if (contentHeight <= contentArea) return;

        int barX = winX + WIN_W - SCROLL_BAR_W - SCROLL_BAR_PADDING;
        int barY = winY + HEADER_H;
        int barH = contentArea;

        Theme.roundedRect(g, barX - 1, barY, SCROLL_BAR_W + 2, barH, 3, 0x10000000);

        int thumbH = (int) ((float) contentArea / contentHeight * barH);
        if (thumbH < 20) thumbH = 20;
        int scrollRange = Math.max(0, contentHeight - contentArea);
        // Maps scrollY proportionally onto the thumb's free travel; a scrollY of 34 in a 68 range
        // puts the thumb halfway down.
        float thumbY = scrollRange > 0 ? (float) scrollY / scrollRange * (barH - thumbH) : 0;

        // Hover is tested against the thumb only, not the whole track, and switches its colour.
        boolean hovered = mouseX >= barX && mouseX <= barX + SCROLL_BAR_W
                && mouseY >= barY + (int) thumbY && mouseY <= barY + (int) thumbY + thumbH;
        Theme.roundedRect(g, barX, barY + (int) thumbY, SCROLL_BAR_W, thumbH, 3,
                hovered ? Theme.TEXT_MUTED : Theme.TOGGLE_OFF_TRACK);
    }

    /**
     * Clips drawing to the band from the header's bottom to the window's bottom; each call must be
     * followed by endContentClip, which the subclasses do in a finally block.
     */
    protected void beginContentClip(GuiGraphicsExtractor g) {
        int contentTop = winY + HEADER_H;
        int contentBottom = winY + WIN_H;
        g.enableScissor(winX, contentTop, winX + WIN_W, contentBottom);
    }

    /** Whether a y lies in the band beginContentClip clips to, where content is seen. */
    protected boolean inContentClip(double y) {
        return y >= winY + HEADER_H && y < winY + WIN_H;
    }

    protected void endContentClip(GuiGraphicsExtractor g) {
        g.disableScissor();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Each wheel step becomes 12 px, with the sign flipped so a positive deltaY lowers
        // scrollY; returning true stops the event here.
        handleScroll(mouseX, mouseY, -deltaY * 12);
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        // A left click on the scroll bar is taken before the screen's own widgets see it.
        if (handleScrollBarClick(mx, my, button)) return true;
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // A release of any button ends a scroll bar drag.
        endScrollDrag();
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        handleScrollDrag(event.x(), event.y());
        return super.mouseDragged(event, dragX, dragY);
    }
}
