/*
 * Lists every ThemePreset as a clickable card inside the scrolling window and marks the one stored
 * in PhantomHudConfig. Clicking a card stores that preset, applies its colours to Theme at once
 * and saves the config. Rendering and click handling each rebuild the same card layout from
 * scrollY, so their offsets and sizes must stay in step.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ThemeSettingsScreen extends ScrollableScreen {

    /**
     * Shadows the inherited value in this class only; the clip band and scroll bar still use the
     * base class's header height.
     */
    private static final int HEADER_H = 36;

    private final Screen parent;
    private int doneX, doneY, doneW, doneH;

    public ThemeSettingsScreen(Screen parent) {
        super(Component.translatable("phantom-hud.theme_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        winX = (width - WIN_W) / 2;
        winY = (height - WIN_H) / 2;

        int cardH = 30;
        int gap = 8;
        int cardPad = 14;
        int y = winY + HEADER_H + cardPad;
        // With 7 presets the content height is 50 + 7 × 38 = 316, so scrollY can reach 316 - 248 =
        // 68.
        int contentEnd = y + ThemePreset.values().length * (cardH + gap);
        setContentHeight(contentEnd - winY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(g, width, height);
        LunarStyle.drawWindow(g, winX, winY, WIN_W, WIN_H,
                Component.translatable("phantom-hud.theme_settings.title"), font);

        int cardX = winX + 14;
        int cardW = WIN_W - 28;
        int cardH = 30;
        int gap = 8;
        // Same starting offset as in mouseClicked; changing one without the other makes clicks
        // land on the wrong card.
        int y = winY + HEADER_H + 14 - scrollY;

        ThemePreset current = PhantomHudConfig.get().themePreset;
        ThemePreset[] presets = ThemePreset.values();

        beginContentClip(g);
        try {
            for (ThemePreset preset : presets) {
                boolean selected = preset == current;
                boolean hovered = mouseX >= cardX && mouseX <= cardX + cardW
                        && mouseY >= y && mouseY <= y + cardH;

                if (y + cardH > winY + HEADER_H && y < winY + WIN_H) {
                    Theme.roundedRect(g, cardX, y, cardW, cardH, 4,
                            selected ? Theme.ACCENT : hovered ? Theme.ROW_BG_HOVER : Theme.CARD_BG);

                    int swatchSize = 20;
                    // The outer swatch uses the active theme's accent and the inner one the
                    // preset's accent, so each preview colour is framed by the current one.
                    Theme.roundedRect(g, cardX + 8, y + 2, swatchSize, cardH - 4, 3, Theme.ACCENT);

                    int themeColor = preset.overlayColor();
                    int innerSize = swatchSize - 4;
                    Theme.roundedRect(g, cardX + 10, y + 4, innerSize, cardH - 8, 2, themeColor);

                    String label = preset.getDisplayName();
                    int labelX = cardX + 8 + swatchSize + 10;
                    Theme.text(g, font, Component.literal(label), labelX, y + (cardH - font.lineHeight) / 2,
                            Theme.TEXT);

                    if (selected) {
                        String checkMark = "\u2713";
                        Theme.text(g, font, Component.literal(checkMark),
                                cardX + cardW - font.width(checkMark) - 10, y + (cardH - font.lineHeight) / 2,
                                Theme.TEXT_ON_ACCENT);
                    }
                }
                // y also advances for cards that were not drawn, so the cards after them keep
                // their places.
                y += cardH + gap;
            }
        } finally {
            endContentClip(g);
        }

        doneW = 100; doneH = 24;
        doneX = winX + WIN_W - doneW - 14;
        doneY = winY + WIN_H - doneH - 14;
        LunarStyle.drawDoneButton(g, doneX, doneY, doneW, doneH, mouseX, mouseY, font);
        renderScrollBar(g, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        if (button == 0 && LunarStyle.isDoneClicked(doneX, doneY, doneW, doneH, mx, my)) {
            onClose();
            return true;
        }

        int cardX = winX + 14;
        int cardW = WIN_W - 28;
        int cardH = 30;
        int gap = 8;
        // Rebuilds the same layout as extractRenderState so hit tests line up with what was drawn.
        int y = winY + HEADER_H + 14 - scrollY;

        // Only the band the cards are clipped to takes clicks.
        for (ThemePreset p : ThemePreset.values()) {
            if (mx >= cardX && mx <= cardX + cardW && my >= y && my <= y + cardH && inContentClip(my)) {
                // The config is set before apply and save, so the stored preset and the live
                // colours agree when the file is written.
                PhantomHudConfig.get().themePreset = p;
                p.apply();
                PhantomHudConfig.save();
                return true;
            }
            y += cardH + gap;
        }

        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void onClose() {
        // Saves on the way back to the screen that opened this one.
        PhantomHudConfig.save();
        minecraft.setScreenAndShow(parent);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
