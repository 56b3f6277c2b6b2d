/*
 * Lets the user rebind the key that opens the menu, using one card with a button that shows the
 * current key. Clicking the button turns on listening mode. The next key press is then stored in
 * the config and saved, while Escape cancels instead. Button bounds are recorded while drawing and
 * reused by mouseClicked.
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

public class MenuKeybindSettingsScreen extends ScrollableScreen {

    private static final int HEADER_H = 36;

    private final Screen parent;
    /**
     * While true, the button shows a prompt and keyPressed captures the next key instead of
     * passing it on.
     */
    private boolean listening = false;

    private int doneX, doneY, doneW, doneH;
    /**
     * Refreshed only on frames where the card is drawn; if the card is scrolled out of view, they
     * keep their last values.
     */
    private int keybindBtnX, keybindBtnY, keybindBtnW, keybindBtnH;

    public MenuKeybindSettingsScreen(Screen parent) {
        super(Component.translatable("phantom-hud.menu_keybind_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        winX = (width - WIN_W) / 2;
        winY = (height - WIN_H) / 2;

        int cardH = 80;
        int padding = 14;
        int cardsTop = winY + HEADER_H + padding;

        // Content height from the window top: 36 + 14 + 80 + 40 = 170.
        int contentBottom = cardsTop + cardH + 40;
        setContentHeight(contentBottom - winY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        LunarStyle.renderBackground(g, width, height);

        LunarStyle.drawWindow(g, winX, winY, WIN_W, WIN_H, Component.translatable("phantom-hud.menu_keybind_settings.title"), this.font);

        int padding = 14;
        int cardX = winX + padding;
        int cardY = winY + HEADER_H + padding - scrollY;
        int cardW = WIN_W - padding * 2;
        int cardH = 80;

        beginContentClip(g);
        // The finally block ends the clip even if drawing throws, so the Done button and scroll
        // bar aren't left clipped.
        try {
            // Skips drawing when the scrolled card lies entirely above the header's bottom edge or
            // below the window.
            if (cardY + cardH > winY + HEADER_H && cardY < winY + WIN_H) {
                Theme.roundedRect(g, cardX, cardY, cardW, cardH, 6, Theme.CARD_BG);
                Theme.text(g, this.font, Component.translatable("phantom-hud.menu_keybind_settings.keybind"), cardX + 14, cardY + 12, Theme.TEXT);

                int btnW = 120, btnH = 24;
                int btnX = cardX + cardW - btnW - 14;
                int btnY = cardY + cardH - btnH - 12;

                boolean btnHover = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
                Theme.roundedRect(g, btnX, btnY, btnW, btnH, 4, btnHover ? Theme.ACCENT : Theme.ACCENT_DARK);

                keybindBtnX = btnX;
                keybindBtnY = btnY;
                keybindBtnW = btnW;
                keybindBtnH = btnH;

                String keyName;
                if (listening) {
                    keyName = Component.translatable("phantom-hud.menu_keybind_settings.press_key").getString();
                } else {
                    int keyCode = PhantomHudConfig.get().openMenuKeyCode;
                    // Builds a key event from the stored code, with the other two fields set to
                    // zero, so the display name can be looked up; a null result shows "Unknown".
                    InputConstants.Key key = InputConstants.getKey(new KeyEvent(keyCode, 0, 0));
                    keyName = key != null ? key.getDisplayName().getString() : "Unknown";
                }
                Theme.text(g, this.font, Component.literal(keyName), btnX + (btnW - this.font.width(Component.literal(keyName))) / 2, btnY + (btnH - this.font.lineHeight) / 2, Theme.TEXT_ON_ACCENT);
            }
        } finally { endContentClip(g); }

        doneW = 100;
        doneH = 24;
        doneX = winX + WIN_W - doneW - 14;
        doneY = winY + WIN_H - doneH - 14;
        LunarStyle.drawDoneButton(g, doneX, doneY, doneW, doneH, mouseX, mouseY, this.font);

        renderScrollBar(g, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x(), my = event.y();
        int button = event.button();

        if (button == 0 && LunarStyle.isDoneClicked(doneX, doneY, doneW, doneH, mx, my)) {
            onClose();
            return true;
        }

        // Relies on the bounds from the last drawn frame; a hit only starts listening and changes
        // nothing yet.
        if (button == 0 && mx >= keybindBtnX && mx <= keybindBtnX + keybindBtnW && my >= keybindBtnY && my <= keybindBtnY + keybindBtnH) {
            listening = true;
            return true;
        }

        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (listening) {
            // Escape cancels without changing the binding, so Escape itself can never be assigned
            // here.
            if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
                listening = false;
                return true;
            }
            // Any other key's raw GLFW code is stored and saved at once; returning true keeps the
            // base screen from acting on the same press.
            PhantomHudConfig.get().openMenuKeyCode = event.key();
            PhantomHudConfig.save();
            listening = false;
            return true;
        }
        // When not listening, keys go to the base screen as usual.
        return super.keyPressed(event);
    }

    @Override public boolean isPauseScreen() { return false; }
    /**
     * Saves the config, then returns to the screen that opened this one.
     */
    @Override public void onClose() { PhantomHudConfig.save(); minecraft.setScreenAndShow(parent); }
}
