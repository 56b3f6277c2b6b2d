/*
 * Shows one card with the fullbright key binding and lets the user rebind it. Clicking the key
 * button sets the listening flag, and the frame then shows a prompt instead of the key name. The
 * next keyPressed stores that key code in PhantomHudConfig, saves it and clears the flag; Escape
 * clears the flag without changing anything. The card's hit box is recorded while it is drawn, so
 * a click can only land on it after a frame has been rendered.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class FullbrightSettingsScreen extends ScrollableScreen {

    private static final int HEADER_H = 36;

    private final Screen parent;
    /**
     * Set by a click on the key button and cleared by the next key press; while true, render shows
     * the prompt and keyPressed handles every key itself.
     */
    private boolean listening = false;

    private int doneX, doneY, doneW, doneH;
    /**
     * Recorded while the card is drawn and read by mouseClicked.
     */
    private int keybindBtnX, keybindBtnY, keybindBtnW, keybindBtnH;

    public FullbrightSettingsScreen(Screen parent) {
        super(Component.translatable("phantom-hud.fullbright_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        this.winX = (this.width - WIN_W) / 2;
        this.winY = (this.height - WIN_H) / 2;
        
        int y = HEADER_H + 14;
        int cardH = 80;
        
        // Scroll extent from the window top: 50 + 80 + 40 = 170 px.
        int contentBottom = y + cardH + 40;
        setContentHeight(contentBottom);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(g, this.width, this.height);
        LunarStyle.drawWindow(g, this.winX, this.winY, WIN_W, WIN_H, Component.translatable("phantom-hud.fullbright_settings.title"), this.font);

        int cardX = this.winX + 14;
        int cardY = this.winY + HEADER_H + 14 - this.scrollY;
        int cardW = WIN_W - 28;
        int cardH = 80;

        this.beginContentClip(g);
        try {
            // Same visibility test as the other settings screens: the card is drawn only if some
            // part of it falls between the title band and the window's bottom edge.
            if (cardY + cardH > this.winY + HEADER_H && cardY < this.winY + WIN_H) {
                Theme.roundedRect(g, cardX, cardY, cardW, cardH, 6, Theme.CARD_BG);
                Theme.text(g, this.font, Component.translatable("phantom-hud.fullbright_settings.keybind"), cardX + 14, cardY + 12, Theme.TEXT);

                int btnW = 120, btnH = 24;
                int btnX = cardX + cardW - btnW - 14;
                int btnY = cardY + cardH - btnH - 12;
                boolean btnHover = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
                Theme.roundedRect(g, btnX, btnY, btnW, btnH, 4, btnHover ? Theme.ACCENT : Theme.ACCENT_DARK);
                this.keybindBtnX = btnX; this.keybindBtnY = btnY; this.keybindBtnW = btnW; this.keybindBtnH = btnH;

                String keyName;
                if (this.listening) {
                    keyName = Component.translatable("phantom-hud.fullbright_settings.press_key").getString();
                } else {
                    int keyCode = PhantomHudConfig.get().fullbrightKeyCode;
                    // Resolves the stored code to a display name through a KeyEvent with its other
                    // two fields set to zero; a null result shows "Unknown".
                    InputConstants.Key key = InputConstants.getKey(new KeyEvent(keyCode, 0, 0));
                    keyName = key != null ? key.getDisplayName().getString() : "Unknown";
                }
                // Centres the label in the 120x24 button using the font's measured width and line
                // height.
                Theme.text(g, this.font, Component.literal(keyName), btnX + (btnW - this.font.width(Component.literal(keyName))) / 2, btnY + (btnH - this.font.lineHeight) / 2, Theme.TEXT_ON_ACCENT);
            }
        } finally {
            this.endContentClip(g);
        }

        this.doneW = 100;
        this.doneH = 24;
        this.doneX = this.winX + WIN_W - this.doneW - 14;
        this.doneY = this.winY + WIN_H - this.doneH - 14;
        LunarStyle.drawDoneButton(g, this.doneX, this.doneY, this.doneW, this.doneH, mouseX, mouseY, this.font);
        renderScrollBar(g, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x(), my = event.y();
        int button = event.button();
        if (button == 0 && LunarStyle.isDoneClicked(this.doneX, this.doneY, this.doneW, this.doneH, mx, my)) { this.onClose(); return true; }
        // Only starts listening; the binding changes on the next key press, not here.
        if (button == 0 && mx >= this.keybindBtnX && mx <= this.keybindBtnX + this.keybindBtnW && my >= this.keybindBtnY && my <= this.keybindBtnY + this.keybindBtnH) { this.listening = true; return true; }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (this.listening) {
            // Escape cancels rebinding
            if (event.key() == GLFW.GLFW_KEY_ESCAPE) { this.listening = false; return true; }
            // Any other key's code is stored as is, and save writes it out at once.
            PhantomHudConfig.get().fullbrightKeyCode = event.key();
            PhantomHudConfig.save();
            // Clearing the flag means each click rebinds exactly one key.
            this.listening = false;
            return true;
        }
        // When not listening, keys go to the default screen handling.
        return super.keyPressed(event);
    }

    @Override public boolean isPauseScreen() { return false; }
    @Override public void onClose() { PhantomHudConfig.save(); this.minecraft.setScreenAndShow(this.parent); }
}
