/*
 * Draws a key-press panel instead of text: a W key, an A S D row, left and right mouse buttons and
 * a space bar. Each cell is filled with the text colour while held and a faint background tint
 * otherwise. computeBounds is overridden with a fixed grid size, so the box does not depend on the
 * text. render draws that box itself, reading live key and mouse state from the client each frame.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.gui.Theme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Compact WASD + Space + mouse button keystroke display. */
public class KeystrokesHudElement extends TextHudElement {

    /**
     * Cell sizes and spacing in unscaled GUI pixels. computeBounds and render both derive the
     * layout from these, so changing one moves the box size and the key positions together.
     */
    private static final int KEY_W = 20;
    private static final int KEY_H = 20;
    private static final int KEY_GAP = 2;
    private static final int MOUSE_W = 28;
    private static final int MOUSE_H = 28;

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().keystrokesEnabled;
    }

    /** Integration text; not drawn directly (see {@link #render}). */
    @Override
    public String getText() {
        // Must stay non-empty, because extractRenderState returns early on null or empty text,
        // which would hide the whole panel.
        return "Keystrokes";
    }

    @Override
    protected String getPlaceholderText() {
        return "Keystrokes";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().keystrokesStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().keystrokesX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().keystrokesY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.keystrokesX = xFraction;
        config.keystrokesY = yFraction;
    }

    @Override
    public Rect computeBounds(String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        // Layout sizes: asdW = 3*20 + 2*2 = 64, mouseW = 28 + 2 + 28 = 58. totalW = 64 + 4 = 68,
        // and totalH = 40 + 2 + 28 + 2 + 20 + 6 = 98, both times the text size.
        int asdW = 3 * KEY_W + 2 * KEY_GAP;          // W A S D row
        int mouseW = MOUSE_W + KEY_GAP + MOUSE_W;    // LMB RMB row
        // Unlike the base class, the extra 4 pixels of width and 6 of height are scaled along with
        // the keys.
        int totalW = (int) ((Math.max(asdW, mouseW) + 4) * style.scale);
        int totalH = (int) (((KEY_H * 2) + KEY_GAP + MOUSE_H + KEY_GAP + KEY_H + 6) * style.scale);
        // Anchor fractions map to the top-left corner; for example, 0.5 on a 400-wide screen gives
        // x = 200.
        int x = (int) Math.round(getX() * screenWidth);
        int y = (int) Math.round(getY() * screenHeight);
        // Keep the rect on screen.
        x = Math.max(0, Math.min(x, screenWidth - totalW));
        // If the box is taller than the screen, Math.max pins it at 0 and it overflows downward.
        y = Math.max(0, Math.min(y, screenHeight - totalH));
        return new Rect(x, y, totalW, totalH);
    }

    @Override
    public Rect render(GuiGraphicsExtractor graphics, String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        Rect box = computeBounds(text, font, screenWidth, screenHeight);

        if (style.drawBackground) {
            // Opacity from 0 to 1 becomes an alpha byte clamped to 0..255 that replaces the
            // colour's top byte; for example, 0.5 gives (int) 127.5 = 127.
            int bg = style.backgroundColor & 0xFFFFFF
                    | Math.max(0, Math.min(255, (int) (style.backgroundOpacity * 255.0F))) << 24;
            graphics.fill(box.x(), box.y(), box.x() + box.width(), box.y() + box.height(), bg);
        }

        // The background is filled in screen pixels before the scale is pushed. Everything after
        // is drawn in unscaled units and scaled by the matrix until popMatrix restores it.
        graphics.pose().pushMatrix();
        if (style.scale != 1.0F) {
            graphics.pose().scale(style.scale, style.scale);
        }

        // Dividing by scale converts the box corner back to unscaled units, so the matrix lands
        // the keys inside the box; for example, x 100 at scale 2 gives 50 + 2, drawn at 104.
        int baseX = (int) (box.x() / style.scale) + 2;
        int baseY = (int) (box.y() / style.scale) + 2;

        Minecraft mc = Minecraft.getInstance();
        boolean w = mc.options.keyUp.isDown();
        boolean a = mc.options.keyLeft.isDown();
        boolean s = mc.options.keyDown.isDown();
        boolean d = mc.options.keyRight.isDown();
        boolean space = mc.options.keyJump.isDown();
        boolean lmb = mc.mouseHandler.isLeftPressed();
        boolean rmb = mc.mouseHandler.isRightPressed();

        int accent = style.textColor;
        // Unpressed keys use the background RGB with a fixed alpha of 0x33, so they still show
        // when the panel background is off.
        int track = style.backgroundColor & 0xFFFFFF | 0x33000000;
        int textCol = style.textColor;
        int asdW = 3 * KEY_W + 2 * KEY_GAP;
        int mouseW = MOUSE_W + KEY_GAP + MOUSE_W;

        // Row 1: [W]
        int asdStartX = baseX;
        // Centres the 58-wide mouse row under the 64-wide key row: (64 - 58) / 2 = 3.
        int mouseStartX = baseX + (asdW - mouseW) / 2;
        // W sits above S, one key width and one gap in from the row start.
        int wX = asdStartX + KEY_W + KEY_GAP;
        int row1Y = baseY;
        drawKey(graphics, font, wX, row1Y, KEY_W, KEY_H, w ? accent : track, "W", textCol);

        // Row 2: [A][S][D]
        int row2Y = row1Y + KEY_H + KEY_GAP;
        drawKey(graphics, font, asdStartX, row2Y, KEY_W, KEY_H, a ? accent : track, "A", textCol);
        drawKey(graphics, font, asdStartX + KEY_W + KEY_GAP, row2Y, KEY_W, KEY_H, s ? accent : track, "S",
                textCol);
        drawKey(graphics, font, asdStartX + 2 * (KEY_W + KEY_GAP), row2Y, KEY_W, KEY_H, d ? accent : track, "D",
                textCol);

        // Row 3: LMB RMB
        int row3Y = row2Y + KEY_H + KEY_GAP;
        drawKey(graphics, font, mouseStartX, row3Y, MOUSE_W, MOUSE_H, lmb ? accent : track, "LMB", textCol);
        drawKey(graphics, font, mouseStartX + MOUSE_W + KEY_GAP, row3Y, MOUSE_W, MOUSE_H, rmb ? accent : track, "RMB",
                textCol);

        // Row 4: [ Space ]
        int row4Y = row3Y + MOUSE_H + KEY_GAP;
        // Space gets an empty label so drawKey skips its text. "SPACE" is drawn only while the key
        // is held.
        drawKey(graphics, font, asdStartX, row4Y, asdW, KEY_H, space ? accent : track, "", textCol);
        if (space) {
            MutableComponent c = Component.literal("SPACE");
            // Centred by font width like drawKey, but drawn with the style's shadow setting
            // instead of through Theme.text.
            int tx = asdStartX + (asdW - font.width("SPACE")) / 2;
            graphics.text(font, c, tx, row4Y + (KEY_H - font.lineHeight) / 2, textCol, style.textShadow);
        }

        graphics.pose().popMatrix();
        // Returns the same rect computeBounds produced, so hit-testing matches the drawn box.
        return box;
    }

    /**
     * Draws a cell with corner radius 3 and centres the label both ways. Integer division puts any
     * odd leftover pixel on the right or bottom.
     */
    private static void drawKey(GuiGraphicsExtractor g, Font font, int x, int y, int w, int h, int bg, String label,
                                int textColor) {
        Theme.roundedRect(g, x, y, w, h, 3, bg);
        if (!label.isEmpty()) {
            MutableComponent c = Component.literal(label);
            int tx = x + (w - font.width(label)) / 2;
            Theme.text(g, font, c, tx, y + (h - font.lineHeight) / 2, textColor);
        }
    }
}
