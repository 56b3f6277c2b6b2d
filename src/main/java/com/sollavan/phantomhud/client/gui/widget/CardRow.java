/*
 * Draws a rounded card with a title, an optional one-line description, an optional gear glyph that
 * opens a screen from a supplier, and an optional full-width toggle button bound to a boolean
 * getter and setter. render and mouseClicked work out the gear and button rectangles with the same
 * formulas over x, width, height and renderY, so a layout change in one must be copied to the
 * other. The getter is read again on every frame and click, so the card shows state held elsewhere
 * rather than a cached flag.
 */
package com.sollavan.phantomhud.client.gui.widget;

import com.sollavan.phantomhud.client.gui.Theme;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CardRow extends PhantomWidget {

    private final Component title;
    private final Component description;
    private final Screen parent;
    private final BooleanSupplier getter;
    private final Consumer<Boolean> setter;

    /**
     * Optional; when null, no gear is drawn and gear clicks are never tested.
     */
    private final Supplier<Screen> settingsScreenSupplier;

    public CardRow(
            int x,
            int y,
            int width,
            int height,
            Component title,
            Component description,
            Screen parent,
            BooleanSupplier getter,
            Consumer<Boolean> setter,
            Supplier<Screen> settingsScreenSupplier) {

        super(x, y, width, height);

        this.title = title;
        this.description = description;
        this.parent = parent;
        this.getter = getter;
        this.setter = setter;
        this.settingsScreenSupplier = settingsScreenSupplier;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
        // A null getter draws the card as disabled, which mutes the title colour.
        boolean enabled = getter != null && getter.getAsBoolean();

        Theme.roundedRect(g, x, renderY, width, height, 6, Theme.CARD_BG);
        Theme.roundedBorder(g, x, renderY, width, height, 6, Theme.BORDER);

        int titleY = renderY + 10;

        // Keeps 14 px of padding on each side plus 14 px for the gear column; for example, width
        // 200 leaves 158 px for the title.
        int maxTitleW = width - 28 - 14;
        String titleStr = title.getString();
        if (font.width(titleStr) > maxTitleW) {
            // Cuts the title to the width left after the ellipsis, so the shortened text plus
            // "..." still fits in maxTitleW.
            titleStr = font.plainSubstrByWidth(titleStr, maxTitleW - font.width("..."), false) + "...";
        }

        Theme.text(g, font, Component.literal(titleStr), x + 14, titleY,
                enabled ? Theme.TEXT : Theme.TEXT_MUTED);

        if (description != null && !description.getString().isEmpty()) {
            // The description may use 8 px more than the title, because the gear sits only on the
            // title line; width 200 gives 164 px.
            int maxTextW = width - 28 - 8;

            String desc = description.getString();
            if (font.width(desc) > maxTextW) {
                desc = font.plainSubstrByWidth(desc, maxTextW - font.width("..."), false) + "...";
            }

            Theme.text(g, font, desc, x + 14, titleY + font.lineHeight + 2, Theme.TEXT_MUTED);
        }

        // The gear glyph is drawn 18 px left of the right edge and 8 px below the top. Its hit box
        // runs from gearX-2 to gearX+14 on both axes.
        int gearX = x + width - 18;
        int gearY = renderY + 8;

        if (settingsScreenSupplier != null) {

            boolean gearHover = mouseX >= gearX - 2 && mouseX <= gearX + 14
                    && mouseY >= gearY - 2 && mouseY <= gearY + 14;

            Theme.text(g, font, "⚙", gearX, gearY, gearHover ? Theme.ACCENT : Theme.TEXT_MUTED);
        }

        // The button needs both a getter and a setter. It spans the width less 10 px margins and
        // sits 10 px above the bottom edge; for example, height 60 and renderY 100 give btnY
        // 100+60-18-10 = 132.
        if (getter != null && setter != null) {

            int btnW = width - 20;
            int btnH = 18;
            int btnX = x + 10;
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

            // "Enabled" describes the current on state, and "Enable" offers the action while off.
            String btnText = enabled ? "Enabled" : "Enable";
            int textColor = enabled ? Theme.BTN_TEXT_ENABLED : Theme.BTN_TEXT_DISABLED;

            // Centres the label in the button with integer division, so an odd leftover pixel
            // falls to the right and bottom.
            Theme.text(g, font, Component.literal(btnText),
                    btnX + (btnW - font.width(btnText)) / 2,
                    btnY + (btnH - font.lineHeight) / 2, textColor);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {

        // Clicks outside the card return false so other widgets can take them.
        if (!isMouseOver(mouseX, mouseY))
            return false;

        // The gear is tested before the button, so a left click on the glyph opens the screen and
        // does not toggle.
        if (settingsScreenSupplier != null) {

            int gearX = x + width - 18;
            int gearY = renderY + 8;

            if (button == 0 && mouseX >= gearX - 2 && mouseX <= gearX + 14
                    && mouseY >= gearY - 2 && mouseY <= gearY + 14) {

                Screen screen = settingsScreenSupplier.get();

                // A null screen from the supplier still consumes the click.
                if (screen != null) {
                    Minecraft.getInstance().setScreenAndShow(screen);
                }

                return true;
            }
        }

        if (getter != null && setter != null) {

            int btnW = width - 20;
            int btnH = 18;
            int btnX = x + 10;
            int btnY = renderY + height - btnH - 10;

            if (button == 0 && mouseX >= btnX && mouseX <= btnX + btnW
                    && mouseY >= btnY && mouseY <= btnY + btnH) {

                // Toggles by reading the current value and writing its inverse; nothing is stored
                // in the row.
                setter.accept(!getter.getAsBoolean());
                return true;
            }

            // Any other left click inside the card also flips the value, so the whole card acts as
            // the switch. Other mouse buttons fall through to false.
            if (button == 0) {
                setter.accept(!getter.getAsBoolean());
                return true;
            }
        }

        return false;
    }
}
