/*
 * A 32x16 switch that keeps no state of its own: it reads the value from getter on every frame,
 * and a left click passes the opposite value to setter.
 */
package com.sollavan.phantomhud.client.gui.widget;

import com.sollavan.phantomhud.client.gui.Theme;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** A pill switch, drawn like ToggleRow's, that a left click on it flips. */
public class ToggleSwitch extends PhantomWidget {

    private final BooleanSupplier getter;
    private final Consumer<Boolean> setter;

    public ToggleSwitch(int x, int y, BooleanSupplier getter, Consumer<Boolean> setter) {
        super(x, y, 32, 16);
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
        boolean enabled = getter.getAsBoolean();
        // With height 16, the knob radius is 6, so the knob is 12 px square and sits 2 px in from
        // either end.
        int knobR = height / 2 - 2;
        // When on, the knob sits at x + 32 - 12 - 2 = x + 18; when off, it sits at x + 2.
        int knobX = enabled ? x + width - knobR * 2 - 2 : x + 2;
        // The radius is 8, so roundedRect cuts each corner back by min(8, 8) / 2 = 4 px.
        Theme.roundedRect(g, x, renderY, width, height, height / 2, enabled ? Theme.TOGGLE_ON : Theme.TOGGLE_OFF_TRACK);
        Theme.roundedRect(g, knobX, renderY + 2, knobR * 2, knobR * 2, knobR,
                enabled ? Theme.TOGGLE_ON_KNOB : Theme.TOGGLE_KNOB);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // isMouseOver tests against renderY, so a switch that has scrolled away ignores clicks
        // where it used to be.
        if (button == 0 && isMouseOver(mouseX, mouseY)) {
            setter.accept(!getter.getAsBoolean());
            return true;
        }
        return false;
    }
}
