/*
 * Draws one tab of a tab strip and passes its index to a callback on a left click. Which tab looks
 * selected is read from a shared IntSupplier on each frame, so tabs that share that supplier agree
 * on one selection without storing it. There are two styles: horizontal tabs with centred labels
 * and a flat fill, and the default vertical style with left-aligned labels and a rounded
 * highlight.
 */
package com.sollavan.phantomhud.client.gui.widget;

import com.sollavan.phantomhud.client.gui.Theme;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class TabButton extends PhantomWidget {

    private final Component label;
    private final int index;
    private final Consumer<Integer> onSelect;
    private final IntSupplier selectedIndex;
    private final boolean horizontal;

    public TabButton(int x, int y, int width, int height, Component label, int index,
                     IntSupplier selectedIndex, Consumer<Integer> onSelect) {
        this(x, y, width, height, label, index, selectedIndex, onSelect, false);
    }

    public TabButton(int x, int y, int width, int height, Component label, int index,
                     IntSupplier selectedIndex, Consumer<Integer> onSelect, boolean horizontal) {
        super(x, y, width, height);
        this.label = label;
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.horizontal = horizontal;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
        // Worked out on every frame, so a change made through onSelect shows on the next render
        // without notifying the button.
        boolean selected = selectedIndex.getAsInt() == index;
        boolean hovered = isMouseOver(mouseX, mouseY);

        if (horizontal) {
            // Zero stands for no fill, so a tab that is neither selected nor hovered draws only
            // its label.
            int bg = selected ? Theme.ACCENT_SOFT : (hovered ? Theme.ROW_BG_HOVER : 0);
            if (bg != 0) Theme.rect(g, x, y, width, height, bg);

            int color = selected ? Theme.ACCENT : (hovered ? Theme.TEXT : Theme.TEXT_MUTED);
            int textY = y + (height - font.lineHeight) / 2;
            // Centres the label horizontally with integer division.
            Theme.text(g, font, label, x + (width - font.width(label)) / 2, textY, color);
        } else {
            if (selected) {
                // The selected and hovered states share one background; in this style only the
                // label colour tells them apart.
                Theme.roundedRect(g, x, y, width, height, 4, Theme.ROW_BG_HOVER);
            } else if (hovered) {
                Theme.roundedRect(g, x, y, width, height, 4, Theme.ROW_BG_HOVER);
            }

            int color = selected ? Theme.ACCENT : (hovered ? Theme.TEXT : Theme.TEXT_MUTED);
            int textY = y + (height - font.lineHeight) / 2;
            // Labels are left-aligned with a 12 px inset in the vertical style.
            Theme.text(g, font, label, x + 12, textY, color);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Fires on every left click, even when this tab is already selected.
        if (button == 0 && isMouseOver(mouseX, mouseY)) {
            onSelect.accept(index);
            return true;
        }
        return false;
    }
}
