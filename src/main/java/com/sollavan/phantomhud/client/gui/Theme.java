package com.sollavan.phantomhud.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * The colours every screen and widget draws with, and the drawing helpers they share. The colours
 * start at the DEFAULT preset's palette; ThemePreset.apply() overwrites them.
 */
public final class Theme {

    public static int SCREEN_TINT = 0x00000000;
    public static int WINDOW_BODY = 0xC8000000;
    public static int SIDEBAR_BG = 0x00000000;
    public static int HEADER_BG = 0x00000000;
    public static int TABBAR_BG = 0x00000000;
    public static int ROW_BG = 0x10000000;
    public static int ROW_BG_HOVER = 0x20000000;
    public static int CARD_BG = 0x20000000;
    public static int ACCENT = 0xFF8B5CF6;
    public static int ACCENT_DARK = 0xFF6D28D9;
    public static int ACCENT_SOFT = 0x408B5CF6;
    public static int TEXT = 0xFFFFFFFF;
    public static int TEXT_MUTED = 0xBBFFFFFF;
    public static int TEXT_ON_ACCENT = 0xFFFFFFFF;
    public static int BORDER = 0x506D28D9;
    public static int DIVIDER = 0x208B5CF6;
    public static int TOGGLE_OFF_TRACK = 0xFF1E1530;
    public static int TOGGLE_KNOB = 0xFF6D28D9;
    public static int TOGGLE_ON = 0xFF8B5CF6;
    public static int TOGGLE_ON_KNOB = 0xFFFFFFFF;
    public static int BTN_ENABLED = 0xFF8B5CF6;
    public static int BTN_ENABLED_HOVER = 0xFFA78BFA;
    public static int BTN_DISABLED = 0x20FFFFFF;
    public static int BTN_DISABLED_HOVER = 0x30FFFFFF;
    public static int BTN_TEXT_ENABLED = 0xFF000000;
    public static int BTN_TEXT_DISABLED = 0xFFFFFFFF;

    private Theme() {
    }

    public static void rect(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + h, color);
    }

    /** A 1 px frame just inside the rectangle. */
    public static void border(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        rect(g, x, y, w, 1, color);
        rect(g, x, y + h - 1, w, 1, color);
        rect(g, x, y + 1, 1, h - 2, color);
        rect(g, x + w - 1, y + 1, 1, h - 2, color);
    }

    /**
     * A rectangle with its corners cut back by half the radius, drawn as three fills. The radius is
     * at most half the smaller side, so a pill keeps its whole size and a visible body.
     */
    public static void roundedRect(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int color) {
        int r = Math.min(radius, Math.min(w, h) / 2) / 2;
        rect(g, x + r, y, w - 2 * r, h, color);
        rect(g, x, y + r, r, h - 2 * r, color);
        rect(g, x + w - r, y + r, r, h - 2 * r, color);
    }

    /** The frame of a rounded rectangle: its four straight edges, cut back as roundedRect cuts. */
    public static void roundedBorder(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int color) {
        int r = Math.min(radius, Math.min(w, h) / 2) / 2;
        rect(g, x + r, y, w - 2 * r, 1, color);
        rect(g, x + r, y + h - 1, w - 2 * r, 1, color);
        rect(g, x, y + r, 1, h - 2 * r, color);
        rect(g, x + w - 1, y + r, 1, h - 2 * r, color);
    }

    public static void text(GuiGraphicsExtractor g, Font font, String text, int x, int y, int color) {
        g.text(font, text, x, y, color, false);
    }

    public static void text(GuiGraphicsExtractor g, Font font, Component text, int x, int y, int color) {
        g.text(font, text, x, y, color, false);
    }
}
