/*
 * Draws a card with a title, an optional truncated description and a pill-shaped switch. A left
 * click anywhere on the card flips a boolean through the setter. The state is read from the getter
 * on every frame and click, so both the getter and the setter must be non-null.
 */
package com.sollavan.phantomhud.client.gui.widget;

import com.sollavan.phantomhud.client.gui.Theme;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class ToggleRow extends PhantomWidget {

    private final Component title;
    private final Component description;
    private final BooleanSupplier getter;
    private final Consumer<Boolean> setter;

    public ToggleRow(int x, int y, int width, int height, Component title,
                     Component description, BooleanSupplier getter, Consumer<Boolean> setter) {
        super(x, y, width, height);
        this.title = title;
        this.description = description;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
        // Hovering lays a translucent-style row fill over the whole card after its border.
        boolean hovered = isMouseOver(mouseX, mouseY);
        boolean enabled = getter.getAsBoolean();

        Theme.roundedRect(g, x, renderY, width, height, 4, Theme.CARD_BG);
        Theme.roundedBorder(g, x, renderY, width, height, 4, Theme.BORDER);
        if (hovered) {
            Theme.rect(g, x, renderY, width, height, Theme.ROW_BG_HOVER);
        }

        int textX = x + 14;
        // The description budget keeps 14 px of padding on each side plus 8 px; width 200 gives
        // 164 px.
        int maxTextW = width - 28 - 8;

        // The title is muted when the switch is off; the description is always muted.
        int color = enabled ? Theme.TEXT : Theme.TEXT_MUTED;
        if (description != null) {
            int titleY = renderY + 8;
            Theme.text(g, font, title, textX, titleY, color);
            int descY = titleY + font.lineHeight + 2;

            String desc = description.getString();
            if (font.width(desc) > maxTextW) {
                desc = font.plainSubstrByWidth(desc, maxTextW - font.width("..."), false) + "...";
            }
            Theme.text(g, font, desc, textX, descY, Theme.TEXT_MUTED);
        } else {
            int titleY = renderY + (height - font.lineHeight) / 2;
            Theme.text(g, font, title, textX, titleY, color);
        }

        int toggleW = 32;
        int toggleH = 16;
        // The switch is 32x16, sits 14 px from the right edge and is centred vertically; for
        // example, x 0, width 200 and height 40 give toggleX 154 and toggleY renderY+12.
        int toggleX = x + width - 14 - toggleW;
        int toggleY = renderY + (height - toggleH) / 2;
        int toggleR = toggleH / 2;
        // A knob radius of 6 makes a 12 px knob, leaving a 2 px inset inside the 16 px track.
        int knobR = toggleH / 2 - 2;

        if (enabled) {
            Theme.roundedRect(g, toggleX, toggleY, toggleW, toggleH, toggleR, Theme.TOGGLE_ON);
            // When on, the knob rests at the right end: toggleX + 32 - 12 - 2 = toggleX + 18.
            int knobX = toggleX + toggleW - knobR * 2 - 2;
            int knobY = toggleY + toggleH / 2;
            Theme.roundedRect(g, knobX, knobY - knobR, knobR * 2, knobR * 2, knobR, Theme.TOGGLE_ON_KNOB);
        } else {
            Theme.roundedRect(g, toggleX, toggleY, toggleW, toggleH, toggleR, Theme.TOGGLE_OFF_TRACK);
            // When off, the knob rests 2 px in from the left end of the track.
            int knobX = toggleX + 2;
            int knobY = toggleY + toggleH / 2;
            Theme.roundedRect(g, knobX, knobY - knobR, knobR * 2, knobR * 2, knobR, Theme.TOGGLE_KNOB);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isMouseOver(mouseX, mouseY)) {
            // Toggles from the live value, so repeated clicks alternate even if the state was
            // changed elsewhere in between.
            setter.accept(!getter.getAsBoolean());
            return true;
        }
        return false;
    }
}
