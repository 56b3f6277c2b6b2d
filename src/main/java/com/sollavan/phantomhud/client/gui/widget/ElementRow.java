/*
 * Draws a card for one TextHudElement with its title, a gear glyph and a full-width Enable/Enabled
 * button, and turns clicks into config changes. The on state is read from the element on each
 * frame. Writes go through setEnabled, which matches the element by identity against the
 * HudElements constants, sets the matching PhantomHudConfig flag and saves the config. A gear
 * click opens a HudElementSettingsScreen for the element, passing along the parent screen. render
 * and mouseClicked compute the same gear and button rectangles, so they must stay in step.
 */
package com.sollavan.phantomhud.client.gui.widget;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.gui.HudElementSettingsScreen;
import com.sollavan.phantomhud.client.gui.Theme;
import com.sollavan.phantomhud.client.hud.HudElements;
import com.sollavan.phantomhud.client.hud.TextHudElement;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ElementRow extends PhantomWidget {

    private final Component title;
    private final Screen parent;
    /**
     * May be null; the row then draws as disabled and consumes left clicks without changing
     * anything.
     */
    private final TextHudElement element;

    public ElementRow(int x, int y, int width, int height, Component title, Screen parent, TextHudElement element) {
        super(x, y, width, height);
        this.title = title;
        this.parent = parent;
        this.element = element;
    }

    public ElementRow(int x, int y, int width, int height, Component title, Screen parent,
                      BooleanSupplier getter, Consumer<Boolean> setter) {
        super(x, y, width, height);
        this.title = title;
        this.parent = parent;
        // This constructor binds no element, so render and mouseClicked take their null-element
        // paths.
        this.element = null;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
        // A null element counts as disabled.
        boolean enabled = element != null && element.isEnabled();

        Theme.roundedRect(g, x, renderY, width, height, 6, Theme.CARD_BG);
        Theme.roundedBorder(g, x, renderY, width, height, 6, Theme.BORDER);

        int titleY = renderY + 10;
        Theme.text(g, font, title, x + 10, titleY,
                enabled ? Theme.TEXT : Theme.TEXT_MUTED);

        // Same gear position as the hit test in mouseClicked: 18 px in from the right edge and 8
        // px down, hover box from gearX-2 to gearX+14.
        int gearX = x + width - 18;
        int gearY = renderY + 8;

        boolean gearHover = mouseX >= gearX - 2 && mouseX <= gearX + 14
                && mouseY >= gearY - 2 && mouseY <= gearY + 14;

        Theme.text(g, font, "⚙", gearX, gearY, gearHover ? Theme.ACCENT : Theme.TEXT_MUTED);

        int btnW = width - 20;
        int btnH = 18;
        int btnX = x + 10;
        // The button hugs the bottom with a 10 px margin; for example, renderY 50 and height 60
        // give btnY 50+60-18-10 = 82.
        int btnY = renderY + height - btnH - 10;

        boolean btnHover = mouseX >= btnX && mouseX <= btnX + btnW
                && mouseY >= btnY && mouseY <= btnY + btnH;

        int btnColor;
        if (enabled) {
            btnColor = btnHover ? Theme.BTN_ENABLED_HOVER : Theme.BTN_ENABLED;
        } else {
            btnColor = btnHover ? Theme.BTN_DISABLED_HOVER : Theme.BTN_DISABLED;
        }

        Theme.roundedRect(g, btnX, btnY, btnW, btnH, 4, btnColor);

        String btnText = enabled ? "Enabled" : "Enable";
        int textColor = enabled ? Theme.BTN_TEXT_ENABLED : Theme.BTN_TEXT_DISABLED;

        Theme.text(g, font, Component.literal(btnText),
                btnX + (btnW - font.width(btnText)) / 2,
                btnY + (btnH - font.lineHeight) / 2,
                textColor);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;

        // The button is tested first with the same geometry as render. Because the gear sits near
        // the top and the button near the bottom, the order matters only if the card is very
        // short.
        int btnW = width - 20;
        int btnH = 18;
        int btnX = x + 10;
        int btnY = renderY + height - btnH - 10;

        if (button == 0 && mouseX >= btnX && mouseX <= btnX + btnW
                && mouseY >= btnY && mouseY <= btnY + btnH) {
            if (element != null) {
                // Inverts the element's live state rather than a flag kept in the row.
                setEnabled(!element.isEnabled());
            }
            return true;
        }

        int gearX = x + width - 18;
        int gearY = renderY + 8;

        if (button == 0 && mouseX >= gearX - 2 && mouseX <= gearX + 14
                && mouseY >= gearY - 2 && mouseY <= gearY + 14) {
            // Needs both the element and the parent to open the settings screen; otherwise the
            // click is still consumed.
            if (element != null && parent != null) {
                Minecraft.getInstance().setScreenAndShow(new HudElementSettingsScreen(parent, element));
            }
            return true;
        }

        // A left click anywhere else in the card also toggles, so the whole card behaves as the
        // button.
        if (button == 0) {
            if (element != null) {
                setEnabled(!element.isEnabled());
            }
            return true;
        }

        return false;
    }

    /**
     * Maps the element by reference equality to its config flag. An element not in the chain
     * changes no field, but the config is still saved.
     */
    private void setEnabled(boolean enabled) {
        if (element == null) return;
        if (element == HudElements.FPS) PhantomHudConfig.get().fpsEnabled = enabled;
        else if (element == HudElements.PING) PhantomHudConfig.get().pingEnabled = enabled;
        else if (element == HudElements.ARMOR) PhantomHudConfig.get().armorEnabled = enabled;
        else if (element == HudElements.POTION) PhantomHudConfig.get().potionEnabled = enabled;
        else if (element == HudElements.COORDINATES) PhantomHudConfig.get().coordinatesEnabled = enabled;
        else if (element == HudElements.RAM_USAGE) PhantomHudConfig.get().ramUsageEnabled = enabled;
        else if (element == HudElements.BIOME) PhantomHudConfig.get().biomeEnabled = enabled;
        else if (element == HudElements.DAY_COUNTER) PhantomHudConfig.get().dayCounterEnabled = enabled;
        else if (element == HudElements.CPU_USAGE) PhantomHudConfig.get().cpuUsageEnabled = enabled;
        else if (element == HudElements.CPS) PhantomHudConfig.get().cpsEnabled = enabled;
        else if (element == HudElements.KEYSTROKES) PhantomHudConfig.get().keystrokesEnabled = enabled;
        // Runs on every call, so each toggle click triggers a save.
        PhantomHudConfig.save();
    }
}
