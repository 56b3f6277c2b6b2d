/*
 * Shows a window with two settings cards: an on/off switch and a slider from 0.3 to 1.0. Each
 * widget reads and writes a PhantomHudConfig field through lambdas and saves the config on every
 * change. The widgets are built in init at (0, 0) and moved to their card positions on every
 * render, so their click areas follow the last drawn frame. Clicks go to the Done button first,
 * then the switch, then the slider, then the scrolling base class; drags and releases also reach
 * the slider.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.gui.widget.SliderControl;
import com.sollavan.phantomhud.client.gui.widget.ToggleSwitch;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ShadowDownscalerSettingsScreen extends ScrollableScreen {

    /**
     * Shadows the inherited HEADER_H in this class only; the inherited clip, content-area and
     * scroll bar methods keep using their own value.
     */
    private static final int HEADER_H = 36;

    private final Screen parent;
    private ToggleSwitch toggleSwitch;
    private SliderControl sliderControl;
    private int doneX, doneY, doneW, doneH;

    public ShadowDownscalerSettingsScreen(Screen parent) {
        super(Component.translatable("phantom-hud.shadow_downscaler_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        winX = (width - WIN_W) / 2;
        winY = (height - WIN_H) / 2;

        toggleSwitch = new ToggleSwitch(0, 0,
                () -> PhantomHudConfig.get().perfShadowDownscaler,
                v -> { PhantomHudConfig.get().perfShadowDownscaler = v; PhantomHudConfig.save(); });

        sliderControl = new SliderControl(0, 0, 80, 20,
                0.3, 1.0,
                () -> PhantomHudConfig.get().perfShadowDownscaleAmount,
                v -> { PhantomHudConfig.get().perfShadowDownscaleAmount = v; PhantomHudConfig.save(); });

        // Worked out: y is winY + 50 and contentEnd is y + 154, so the content height is 204. That
        // is below the 248 px content area, so scrolling stays off and no scroll bar is drawn.
        int cardH = 52;
        int gap = 10;
        int cardPad = 14;
        int y = winY + HEADER_H + cardPad;
        int contentEnd = y + cardH * 2 + gap + 40;
        setContentHeight(contentEnd - winY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(g, width, height);
        LunarStyle.drawWindow(g, winX, winY, WIN_W, WIN_H,
                Component.translatable("phantom-hud.shadow_downscaler_settings.title"), font);

        int cardX = winX + 14;
        // Cards move up by scrollY; the second card repeats the 52 px height and sits 10 px below
        // the first.
        int cardY = winY + HEADER_H + 14 - scrollY;
        int cardW = WIN_W - 28;

        beginContentClip(g);
        try {
            // A card is drawn only if some part of it lies between the header and the window
            // bottom.
            if (cardY + 52 > winY + HEADER_H && cardY < winY + WIN_H) {
                Theme.roundedRect(g, cardX, cardY, cardW, 52, 6, Theme.CARD_BG);
                Theme.text(g, font, Component.translatable("phantom-hud.perf.shadow_downscaler"),
                        cardX + 14, cardY + 12, Theme.TEXT);
                toggleSwitch.setPosition(cardX + cardW - 14 - toggleSwitch.getWidth(),
                        cardY + (52 - toggleSwitch.getHeight()) / 2);
                toggleSwitch.render(g, font, mouseX, mouseY, partialTick);
            }

            int cardY2 = cardY + 52 + 10;
            if (cardY2 + 52 > winY + HEADER_H && cardY2 < winY + WIN_H) {
                Theme.roundedRect(g, cardX, cardY2, cardW, 52, 6, Theme.CARD_BG);
                Theme.text(g, font, Component.translatable("phantom-hud.perf.shadow_amount"),
                        cardX + 14, cardY2 + 12, Theme.TEXT);
                // The slider sits 80 px further in from the card's right edge than the switch
                // does.
                sliderControl.setPosition(cardX + cardW - 14 - sliderControl.getWidth() - 80,
                        cardY2 + (52 - sliderControl.getHeight()) / 2);
                sliderControl.render(g, font, mouseX, mouseY, partialTick);
            }
        } finally {
            endContentClip(g);
        }

        // The Done bounds are stored here, so mouseClicked tests against the last rendered
        // position.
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
        // Every check here needs the left button; other buttons fall through to the base class.
        if (button == 0 && LunarStyle.isDoneClicked(doneX, doneY, doneW, doneH, mx, my)) {
            onClose();
            return true;
        }
        if (button == 0 && toggleSwitch.mouseClicked(mx, my, button)) return true;
        if (button == 0 && sliderControl.mouseClicked(mx, my, button)) return true;
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // The slider gets every drag with the mouse position and decides for itself whether it
        // is dragging.
        sliderControl.mouseDragged(event.x(), event.y());
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Forwarded so the slider can end its own drag; super then ends any scroll bar drag.
        sliderControl.mouseReleased(event.x(), event.y());
        return super.mouseReleased(event);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() {
        // Saves again before handing control back to the screen that opened this one.
        PhantomHudConfig.save();
        minecraft.setScreenAndShow(parent);
    }
}
