/*
 * Shows every enabled HUD element over a dimmed, gridded screen and lets the user drag them into
 * place with the left mouse button. mouseClicked picks the element under the cursor and records
 * where inside its box it was grabbed. mouseDragged turns the new box position into fractions of
 * the screen size and passes them to setAnchor. mouseReleased ends the drag and saves the config.
 * The dragged field links these three handlers and also picks the outline colour when drawing.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.hud.HudElements;
import com.sollavan.phantomhud.client.hud.TextHudElement;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class HudEditorScreen extends Screen {

    private final Screen parent;
    /**
     * The element being moved, or null when no drag is in progress.
     */
    private TextHudElement dragged;
    /**
     * Cursor position inside the grabbed box, kept so the box does not jump to put its corner
     * under the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    public HudEditorScreen(Screen parent) {
        super(Component.translatable("phantom-hud.editor.title"));
        this.parent = parent;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);

        // Translucent layer that dims the world behind the editor.
        Theme.rect(g, 0, 0, this.width, this.height, 0x40000000);
        
        int grid = 0x14FFFFFF;
        // Faint grid lines every 40 px in both directions, to help line up elements.
        for (int gx = 0; gx <= this.width; gx += 40) Theme.rect(g, gx, 0, 1, this.height, grid);
        for (int gy = 0; gy <= this.height; gy += 40) Theme.rect(g, 0, gy, this.width, 1, grid);

        // 26 px header bar with a 2 px accent line along its bottom two rows.
        Theme.rect(g, 0, 0, this.width, 26, Theme.HEADER_BG);
        Theme.rect(g, 0, 24, this.width, 2, Theme.ACCENT);
        Theme.text(g, this.font, Component.translatable("phantom-hud.editor.hint"), 10, 9, Theme.TEXT);
        String done = Component.translatable("phantom-hud.editor.done_hint").getString();
        Theme.text(g, this.font, done, this.width - this.font.width(done) - 10, 9, Theme.TEXT_MUTED);

        for (TextHudElement element : HudElements.all()) {
            if (!element.isEnabled()) continue;
            String text = element.getPreviewText();
            // Each element draws itself with its preview text and returns the box it covered,
            // which is then used for hover and outline.
            TextHudElement.Rect box = element.render(g, text, this.font, this.width, this.height);

            boolean hovered = box.contains(mouseX, mouseY);
            // The dragged element gets the accent outline, a hovered one the soft accent, others
            // the plain border; the outline sits 1 px outside the box.
            int outline = element == this.dragged
                    ? Theme.ACCENT
                    : (hovered ? Theme.ACCENT_SOFT : Theme.BORDER);
            Theme.border(g, box.x() - 1, box.y() - 1, box.width() + 2, box.height() + 2, outline);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            double mx = event.x();
            double my = event.y();
            List<TextHudElement> elements = HudElements.all();

            // Walks the list backwards because later elements are drawn on top, so the topmost
            // element under the cursor is the one picked.
            for (int i = elements.size() - 1; i >= 0; i--) {
                TextHudElement element = elements.get(i);
                if (!element.isEnabled()) continue;
                // Uses the same preview text and screen size as rendering, so the clickable box
                // matches the drawn one.
                TextHudElement.Rect box = element.computeBounds(element.getPreviewText(), this.font, this.width, this.height);
                if (box.contains(mx, my)) {
                    this.dragged = element;
                    // Example: a click at (105, 52) on a box whose corner is at (100, 50) gives
                    // offsets (5, 2).
                    this.dragOffsetX = (int) (mx - box.x());
                    this.dragOffsetY = (int) (my - box.y());
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (this.dragged != null) {
            // Subtracting the grab offset gives the box's new left and top edge.
            double newX = event.x() - this.dragOffsetX;
            double newY = event.y() - this.dragOffsetY;
            // Edges are divided by the screen size and held within 0 to 1, so dragging past a
            // screen edge pins the element there; a left edge of 100 on a 400 px wide screen gives
            // 0.25.
            double fx = clamp01(newX / this.width);
            double fy = clamp01(newY / this.height);
            this.dragged.setAnchor(fx, fy);
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (this.dragged != null && event.button() == 0) {
            this.dragged = null;
            // Saves once when the drag ends instead of on every move.
            PhantomHudConfig.save();
            return true;
        }
        return super.mouseReleased(event);
    }

    private static double clamp01(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }

    @Override
    public void onClose() {
        // Saves again on close in case a drag was still active when the screen closed.
        PhantomHudConfig.save();
        this.minecraft.setScreenAndShow(this.parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
