/*
 * Wraps another widget as a labelled card: a title and an optional truncated description on the
 * left, with the control right-aligned and vertically centred in the card. The row places the
 * control again whenever its own position changes and again before each render. It forwards click,
 * release and drag events to the control, so the control handles input while the row only draws
 * around it.
 */
package com.sollavan.phantomhud.client.gui.widget;

import com.sollavan.phantomhud.client.gui.Theme;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class OptionRow extends PhantomWidget {

    private final Component title;
    private final Component description;
    private final PhantomWidget control;

    public OptionRow(int x, int y, int width, int height, Component title, Component description, PhantomWidget control) {
        super(x, y, width, height);
        this.title = title;
        this.description = description;
        this.control = control;
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        layoutControl();
    }

    /**
     * Places the control 14 px in from the right edge and centred vertically; for example, x 0,
     * width 300, height 40 and an 80x20 control give x 206 and y renderY+10.
     */
    private void layoutControl() {
        if (control == null) return;
        int cw = controlWidth();
        int ch = controlHeight();
        control.setPosition(x + width - cw - 14, renderY + (height - ch) / 2);
    }

    private int controlWidth() {
        return control == null ? 0 : control.width;
    }

    private int controlHeight() {
        return control == null ? 0 : control.height;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
        Theme.roundedRect(g, x, renderY, width, height, 6, Theme.CARD_BG);
        Theme.roundedBorder(g, x, renderY, width, height, 6, Theme.BORDER);

        int textX = x + 14;
        // The text budget shrinks by the control width; width 300 with an 80 px control leaves
        // 300-28-80-8 = 184 px.
        int maxTextW = width - 28 - controlWidth() - 8;

        if (description != null) {
            int titleY = renderY + 8;
            Theme.text(g, font, title, textX, titleY, Theme.TEXT);
            int descY = titleY + font.lineHeight + 2;
            String desc = description.getString();
            if (font.width(desc) > maxTextW) {
                desc = font.plainSubstrByWidth(desc, maxTextW - font.width("..."), false) + "...";
            }
            Theme.text(g, font, desc, textX, descY, Theme.TEXT_MUTED);
        } else {
            // With no description, the single title line is centred vertically in the card.
            int titleY = renderY + (height - font.lineHeight) / 2;
            Theme.text(g, font, title, textX, titleY, Theme.TEXT);
        }

        // Repeats the layout just before drawing, so the control is placed from the current
        // renderY.
        layoutControl();
        if (control != null) {
            control.render(g, font, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks on the row's own label area return false; only the control can consume a click.
        return control != null && control.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void mouseReleased(double mouseX, double mouseY) {
        if (control != null) control.mouseReleased(mouseX, mouseY);
    }

    @Override
    public void mouseDragged(double mouseX, double mouseY) {
        if (control != null) control.mouseDragged(mouseX, mouseY);
    }
}
