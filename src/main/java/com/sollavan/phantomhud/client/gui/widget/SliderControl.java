/*
 * Draws a horizontal slider for a double in [min, max], with a filled track, a knob and an
 * optional formatted value label to its right. It writes values through a setter while the mouse
 * is pressed and dragged. A click inside starts a drag and sets the value from the pointer's x.
 * Later drag events keep updating the value until a release clears the dragging flag. The drawn
 * position and label are read back through the getter, so the display follows whatever the setter
 * stored.
 */
package com.sollavan.phantomhud.client.gui.widget;

import com.sollavan.phantomhud.client.gui.Theme;

import java.util.function.Consumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class SliderControl extends PhantomWidget {

    private final DoubleSupplier getter;
    private final Consumer<Double> setter;
    private final double min, max;
    private final java.util.function.Function<Double, String> labelFormatter;
    private boolean showLabel = true;
    /**
     * Set by a click inside the slider and cleared on release; drags while it is false are
     * ignored.
     */
    private boolean dragging = false;

    public SliderControl(int x, int y, int width, int height, double min, double max,
            DoubleSupplier getter, Consumer<Double> setter) {
        // The default label formats the value to two decimal places and is shown.
        this(x, y, width, height, min, max, getter, setter, v -> String.format("%.2f", v), true);
    }

    public SliderControl(int x, int y, int width, int height, double min, double max,
            DoubleSupplier getter, Consumer<Double> setter,
            java.util.function.Function<Double, String> labelFormatter) {
        this(x, y, width, height, min, max, getter, setter, labelFormatter, true);
    }

    public SliderControl(int x, int y, int width, int height, double min, double max,
            DoubleSupplier getter, Consumer<Double> setter,
            java.util.function.Function<Double, String> labelFormatter, boolean showLabel) {
        super(x, y, width, height);
        this.min = min;
        this.max = max;
        this.getter = getter;
        this.setter = setter;
        this.labelFormatter = labelFormatter;
        this.showLabel = showLabel;
    }

    private double clamp(double v) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Maps the current value to the 0..1 range after clamping; for example, min 0, max 2 and value
     * 0.5 give 0.25.
     */
    private double ratio() {
        double v = clamp(getter.getAsDouble());
        return (v - min) / (max - min);
    }

    @Override
    public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
        int trackY = renderY + height / 2 - 2;
        int trackH = 4;
        Theme.roundedRect(g, x, trackY, width, trackH, 2, Theme.TOGGLE_OFF_TRACK);

        // Width 100 at ratio 0.25 fills 25 px. A non-zero fill under 4 px is drawn 4 px wide so
        // the rounded bar stays visible.
        int filledW = (int) (width * ratio());
        if (filledW > 0) {
            Theme.roundedRect(g, x, trackY, Math.max(4, filledW), trackH, 2, Theme.ACCENT);
        }

        // The 8 px knob is centred on the end of the fill, so at ratio 0 it overhangs the left
        // edge by 4 px.
        int knobX = x + filledW - 4;
        int knobY = renderY + height / 2 - 6;
        Theme.roundedRect(g, knobX, knobY, 8, 12, 3, Theme.TOGGLE_KNOB);

        String label = labelFormatter.apply(getter.getAsDouble());
        // The label sits 6 px past the widget's right edge, outside its width and hit area.
        int labelX = x + width + 6;
        if (showLabel) {
            Theme.text(g, font, label, labelX, renderY + height - font.lineHeight, Theme.TEXT_MUTED);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (isMouseOver(mouseX, mouseY)) {
            dragging = true;
            apply(mouseX);
            return true;
        }
        return false;
    }

    private void apply(double mouseX) {
        // Turns the pointer's x into a ratio; for example, x 10, width 100 and mouseX 60 give r
        // 0.5. A pointer beyond either end clamps to min or max.
        double r = (mouseX - x) / width;
        double v = clamp(min + r * (max - min));
        setter.accept(v);
    }

    @Override
    public void mouseDragged(double mouseX, double mouseY) {
        onDrag(mouseX, mouseY);
    }

    @Override
    public void mouseReleased(double mouseX, double mouseY) {
        stopDrag();
    }

    public void onDrag(double mouseX, double mouseY) {
        // Updates only while the pointer stays within 12 px above or below the slider. Moving far
        // away vertically stops changing the value without ending the drag.
        if (dragging && mouseY >= renderY - 12 && mouseY <= renderY + height + 12) {
            apply(mouseX);
        }
    }

    public void stopDrag() {
        dragging = false;
    }
}
