/*
 * Offers two cards for one crosshair situation: draw a custom crosshair, or pick a preset. Each
 * render pass stores the on-screen bounds of every card it draws in fields, and mouseClicked
 * hit-tests against those stored bounds, so clicks depend on an earlier render. Choosing to draw
 * writes CrosshairPresetScreen.CUSTOM_INDEX into the situation's config field and saves before
 * CrosshairDrawScreen opens. Both follow-on screens get this screen's parent rather than this
 * screen, so closing them skips back past it.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CrosshairModeScreen extends ScrollableScreen {
    private static final int HEADER_H = 36;

    private final Screen parent;
    /**
     * 0, 1 and 2 select crosshairNormal, crosshairEntity and crosshairPlayer; any other value
     * makes setPresetToCustom change no field.
     */
    private final int situation;
    /**
     * Filled in only when a card is drawn, and they stay zero until the first render that shows
     * it.
     */
    private int drawX, drawY, drawW, drawH;
    private int presetX, presetY, presetW, presetH;
    private int doneX, doneY, doneW, doneH;

    public CrosshairModeScreen(Screen parent, int situation) {
        super(Component.translatable("phantom-hud.crosshair_mode.title"));
        this.parent = parent;
        this.situation = situation;
    }

    @Override
    protected void init() {
        super.init();
        winX = (width - WIN_W) / 2;
        winY = (height - WIN_H) / 2;
        int cardH = 52, gap = 10, pad = 14;
        int cardsTop = winY + HEADER_H + pad;
        // Trace: cardsTop is winY + 50, and adding two 52-high cards, a 10 gap and 40 of margin
        // gives winY + 204, so the content height is 204.
        int contentBottom = cardsTop + cardH * 2 + gap + 40;
        setContentHeight(contentBottom - winY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(graphics, width, height);

        LunarStyle.drawWindow(graphics, winX, winY, WIN_W, WIN_H,
                Component.translatable("phantom-hud.crosshair_mode.title"), font);

        int cardX = winX + 14;
        int cardY = winY + HEADER_H + 14 - scrollY;
        int cardW = WIN_W - 28;

        beginContentClip(graphics);
        try {
            // Card 1: Draw Own Crosshair
            if (cardY + 52 > winY + HEADER_H && cardY < winY + WIN_H) {
                Theme.roundedRect(graphics, cardX, cardY, cardW, 52, 6, Theme.CARD_BG);
                Theme.text(graphics, font, Component.translatable("phantom-hud.crosshair_mode.draw"),
                        cardX + 14, cardY + 12, Theme.TEXT);
                // The arrow's y works out to cardY + 18.
                Theme.text(graphics, font, Component.literal(">"), cardX + cardW - 24, cardY + 52 - 22 - 12, Theme.TEXT_MUTED);
                drawX = cardX; drawY = cardY; drawW = cardW; drawH = 52;
            }

            // Card 2: Pick Preset
            int presetY2 = cardY + 52 + 10;
            if (presetY2 + 52 > winY + HEADER_H && presetY2 < winY + WIN_H) {
                Theme.roundedRect(graphics, cardX, presetY2, cardW, 52, 6, Theme.CARD_BG);
                Theme.text(graphics, font, Component.translatable("phantom-hud.crosshair_mode.preset"),
                        cardX + 14, presetY2 + 12, Theme.TEXT);
                Theme.text(graphics, font, Component.literal(">"), cardX + cardW - 24, presetY2 + 52 - 22 - 12, Theme.TEXT_MUTED);
                presetX = cardX; presetY = presetY2; presetW = cardW; presetH = 52;
            }
        } finally {
            endContentClip(graphics);
        }

        // Done button
        doneW = 100; doneH = 24;
        doneX = winX + WIN_W - doneW - 14;
        doneY = winY + WIN_H - doneH - 14;
        LunarStyle.drawDoneButton(graphics, doneX, doneY, doneW, doneH, mouseX, mouseY, font);

        renderScrollBar(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        // Done is tested first, so it takes the click even where it overlaps a card.
        if (button == 0 && LunarStyle.isDoneClicked(doneX, doneY, doneW, doneH, mx, my)) {
            onClose();
            return true;
        }
        // Card 1: Draw Own Crosshair - set mode to Custom and open draw screen
        if (button == 0 && mx >= drawX && mx <= drawX + drawW && my >= drawY && my <= drawY + drawH) {
            // The Custom index is saved before the draw screen opens.
            setPresetToCustom();
            minecraft.setScreenAndShow(new CrosshairDrawScreen(parent, situation));
            return true;
        }
        // Card 2: Pick Preset
        if (button == 0 && mx >= presetX && mx <= presetX + presetW && my >= presetY && my <= presetY + presetH) {
            minecraft.setScreenAndShow(new CrosshairPresetScreen(parent, situation));
            return true;
        }
        // Clicks outside both cards and the Done button fall through to ScrollableScreen.
        return super.mouseClicked(event, doubleClick);
    }

    private void setPresetToCustom() {
        switch (situation) {
            case 0 -> PhantomHudConfig.get().crosshairNormal = CrosshairPresetScreen.CUSTOM_INDEX;
            case 1 -> PhantomHudConfig.get().crosshairEntity = CrosshairPresetScreen.CUSTOM_INDEX;
            case 2 -> PhantomHudConfig.get().crosshairPlayer = CrosshairPresetScreen.CUSTOM_INDEX;
        }
        // The choice is saved at once, so the draw screen opens with the config already set to the
        // Custom index.
        PhantomHudConfig.save();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        // Saves on every close, including the paths from the Done button.
        PhantomHudConfig.save();
        minecraft.setScreenAndShow(parent);
    }
}
