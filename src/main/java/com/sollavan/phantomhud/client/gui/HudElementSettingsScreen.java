/*
 * Builds a scrollable settings window for one text HUD element as a vertical stack of 52-pixel
 * cards. Each card is a Control that reads and writes the element's style (or, for armor, the
 * global config) through getter and setter lambdas, and every setter saves the config at once.
 * init records each card's unscrolled top in baseYs, kept index-aligned with controls. Rendering
 * draws each card at its base Y minus scrollY and records the Done button bounds, which
 * mouseClicked then reuses, so click handling depends on a frame having been drawn.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.gui.widget.PhantomWidget;
import com.sollavan.phantomhud.client.hud.HudElements;
import com.sollavan.phantomhud.client.hud.TextHudElement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class HudElementSettingsScreen extends ScrollableScreen {

    /**
     * Height reserved at the top of the window for the title; the first card starts 14 pixels
     * below it.
     */
    private static final int HEADER_H = 36;

    /**
     * Palette that ColorControl steps through in order, wrapping from the last entry back to the
     * first.
     */
    private static final int[] TEXT_COLORS = {
            0xFFFFFFFF, 0xFF9B5CF6, 0xFF5CD6F6, 0xFF6DFA8B,
            0xFFF65C8A, 0xFFF6C15C, 0xFFF6F65C
    };

    private final Screen parent;
    private final TextHudElement element;
    private final HudElementStyle style;

    /**
     * Assigned during rendering and read by mouseClicked; they stay zero until the first frame is
     * drawn.
     */
    private int doneX, doneY, doneW, doneH;

    /**
     * Parallel to baseYs: entry i of baseYs is the unscrolled top of control i, so every add to
     * one list must be paired with an add to the other.
     */
    private final List<Control> controls = new ArrayList<>();
    private final List<Integer> baseYs = new ArrayList<>();

    public HudElementSettingsScreen(Screen parent, TextHudElement element) {
        super(Component.translatable("phantom-hud.element_settings.title"));
        this.parent = parent;
        this.element = element;
        this.style = element.getStyle();
    }

    @Override
    protected void init() {
        super.init();
        // Centres the fixed-size window (WIN_W by WIN_H from the base class) on the current screen
        // size.
        winX = (width  - WIN_W) / 2;
        winY = (height - WIN_H) / 2;

        int cardX  = winX + 14;
        int cardW  = WIN_W - 14 * 2;
        int cardH  = 52;
        int curY   = winY + HEADER_H + 14;

        // init can run again, for example after a window resize, so both lists are emptied first
        // to avoid stacking duplicate cards.
        controls.clear();
        baseYs.clear();

        // Only the armor element gets this extra card, and it writes the global armorVertical flag
        // rather than a field of the per-element style.
        if (element == HudElements.ARMOR) {
            baseYs.add(curY);
            controls.add(new ToggleControl(cardX, curY, cardW, "phantom-hud.style.armor_vertical",
                    () -> PhantomHudConfig.get().armorVertical,
                    v -> { PhantomHudConfig.get().armorVertical = v; save(); }));
            curY += cardH;
        }

        baseYs.add(curY);
        controls.add(new ToggleControl(cardX, curY, cardW, "phantom-hud.style.text_shadow",
                () -> style.textShadow,
                v -> { style.textShadow = v; save(); }));
        curY += cardH;

        baseYs.add(curY);
        controls.add(new ColorControl(cardX, curY, cardW, "phantom-hud.style.text_color",
                () -> style.textColor,
                v -> { style.textColor = v; save(); }));
        curY += cardH;

        baseYs.add(curY);
        // Text scale runs from 0.5 to 3.0 in steps of 0.1 and is shown with one decimal, e.g. 1.5
        // displays as "1.5x".
        controls.add(new StepperControl(cardX, curY, cardW, "phantom-hud.style.text_size",
                () -> style.scale, 0.5f, 3.0f, 0.1f,
                v -> String.format("%.1fx", v),
                v -> { style.scale = v; save(); }));
        curY += cardH;

        baseYs.add(curY);
        // Opacity runs from 0 to 1 in steps of 0.05 and is shown as a rounded percentage, e.g.
        // 0.35 displays as "35%".
        controls.add(new StepperControl(cardX, curY, cardW, "phantom-hud.style.background_opacity",
                () -> style.backgroundOpacity, 0f, 1f, 0.05f,
                v -> String.format("%d%%", Math.round(v * 100)),
                v -> { style.backgroundOpacity = v; save(); }));
        curY += cardH;

        baseYs.add(curY);
        controls.add(new ToggleControl(cardX, curY, cardW, "phantom-hud.style.background",
                () -> style.drawBackground,
                v -> { style.drawBackground = v; save(); }));
        curY += cardH;

        // Height is measured from the window top, so it includes the header and top padding: 36 +
        // 14 + 5 × 52 = 310 normally, or 362 when the armor card is added.
        setContentHeight(curY - winY);
    }

    private void save() { PhantomHudConfig.save(); }

    @Override
    protected int getContentAreaHeight() {
        return 196;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // The base screen renders first; the animated squares, the window and the cards are then
        // drawn over it.
        super.extractRenderState(g, mouseX, mouseY, delta);
        LunarStyle.renderBackground(g, width, height);

        LunarStyle.drawWindow(g, winX, winY, WIN_W, WIN_H,
                Component.translatable("phantom-hud.element_settings.title", elementName()), font);

        // Clipping keeps cards that are scrolled partly out of view from drawing over the header
        // or the Done button area.
        beginContentClip(g);

        for (int i = 0; i < controls.size(); i++) {
            Control c = controls.get(i);
            int y = baseYs.get(i) - scrollY;
            // Updating renderY each frame keeps each control's hit testing aligned with where it
            // was actually drawn.
            c.setRenderY(y);
            c.render(g, font, mouseX, mouseY, delta);
        }

        endContentClip(g);

        doneW = 100;
        doneH = 24;
        // Anchors the Done button to the window's bottom-right corner with a 14-pixel inset.
        doneX = winX + WIN_W - doneW - 14;
        doneY = winY + WIN_H - doneH - 14;
        LunarStyle.drawDoneButton(g, doneX, doneY, doneW, doneH, mouseX, mouseY, font);

        renderScrollBar(g, mouseX, mouseY);
    }

    /**
     * Picks the tab label by comparing identity against the known element constants; any other
     * element falls back to the generic HUD label, which is then passed into the title
     * translation.
     */
    private Component elementName() {
        if (element == HudElements.FPS)         return Component.translatable("phantom-hud.tab.fps");
        if (element == HudElements.PING)         return Component.translatable("phantom-hud.tab.ping");
        if (element == HudElements.ARMOR)        return Component.translatable("phantom-hud.tab.armor");
        if (element == HudElements.POTION)       return Component.translatable("phantom-hud.tab.potion");
        if (element == HudElements.COORDINATES)  return Component.translatable("phantom-hud.tab.coordinates");
        if (element == HudElements.RAM_USAGE)    return Component.translatable("phantom-hud.tab.ram_usage");
        if (element == HudElements.BIOME)        return Component.translatable("phantom-hud.tab.biome");
        if (element == HudElements.DAY_COUNTER)  return Component.translatable("phantom-hud.tab.day_counter");
        if (element == HudElements.CPU_USAGE)    return Component.translatable("phantom-hud.tab.cpu_usage");
        if (element == HudElements.CPS)          return Component.translatable("phantom-hud.tab.cps");
        if (element == HudElements.KEYSTROKES)   return Component.translatable("phantom-hud.tab.keystrokes");
        return Component.translatable("phantom-hud.tab.hud");
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x(), my = event.y();
        int button = event.button();
        // The Done button is tested first and only for the left button, so it takes priority over
        // any card behind it.
        if (button == 0 && LunarStyle.isDoneClicked(doneX, doneY, doneW, doneH, mx, my)) {
            onClose(); return true;
        }

        // Only cards lying entirely between viewTop and viewBottom accept clicks, so a partly
        // clipped card can't be triggered through its hidden part; the bottom 48 pixels are left
        // for the Done row.
        int viewTop    = winY + HEADER_H + 14;
        int viewBottom = winY + WIN_H - 48;
        for (int i = 0; i < controls.size(); i++) {
            Control c = controls.get(i);
            int y      = baseYs.get(i) - scrollY;
            int bottom = y + 52;
            if (y >= viewTop && bottom <= viewBottom) {
                // renderY is refreshed here because scrollY may have changed since the last frame
                // was drawn.
                c.setRenderY(y);
                if (c.mouseClicked(mx, my, button)) return true;
            }
        }
        // Clicks outside every card go to the base class, which handles things such as the scroll
        // bar.
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Saves once more before returning to the screen that opened this one.
     */
    @Override public void onClose() { save(); minecraft.setScreenAndShow(parent); }
    @Override public boolean isPauseScreen() { return false; }

    /**
     * Base card with a fixed height of 52: x, y and w are the layout position, while renderY is
     * the scrolled position used for drawing and hit tests.
     */
    private abstract static class Control extends PhantomWidget {
        protected final int x, y, w;
        protected final Component label;
        protected int renderY;

        Control(int x, int y, int w, String labelKey) {
            super(x, y, w, 52);
            this.x = x; this.y = y; this.w = w;
            // renderY starts at the layout position until the owning screen applies scrolling.
            this.renderY = y;
            this.label   = Component.translatable(labelKey);
        }

        @Override public void setRenderY(int ry) { this.renderY = ry; }

        @Override
        public void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta) {
            Theme.roundedRect(g, x, renderY, w, 52, 6, Theme.CARD_BG);
            Theme.text(g, font, label, x + 14, renderY + 12, Theme.TEXT);
            drawControl(g, font, mouseX, mouseY);
        }

        protected abstract void drawControl(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY);

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            // Uses inclusive edges against renderY, so the test follows the card as it scrolls.
            return mouseX >= x && mouseX <= x + w && mouseY >= renderY && mouseY <= renderY + 52;
        }
    }

    /**
     * A left click anywhere on the card flips the boolean; there is no separate hit area for the
     * switch itself.
     */
    private final class ToggleControl extends Control {
        private final BooleanSupplier getter;
        private final Consumer<Boolean> setter;

        ToggleControl(int x, int y, int w, String labelKey,
                      BooleanSupplier getter, Consumer<Boolean> setter) {
            super(x, y, w, labelKey);
            this.getter = getter; this.setter = setter;
        }

        @Override
        protected void drawControl(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY) {
            int tw = 44, th = 22;
            int tx = x + w - tw - 14;
            // The switch sits 14 pixels from the card's right edge and 12 from its bottom, i.e. at
            // renderY + 18.
            int ty = renderY + 52 - th - 12;
            boolean on = getter.getAsBoolean();
            Theme.roundedRect(g, tx, ty, tw, th, 11, on ? Theme.TOGGLE_ON : Theme.TOGGLE_OFF_TRACK);
            // The 18-pixel knob sits at tx + 24 when on and tx + 2 when off, leaving a 2-pixel
            // margin inside the 44-pixel track.
            int kx = on ? tx + tw - th + 2 : tx + 2;
            Theme.roundedRect(g, kx, ty + 2, th - 4, th - 4, 9,
                    on ? Theme.TOGGLE_ON_KNOB : Theme.TOGGLE_KNOB);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            if (button == 0 && mouseX >= x && mouseX <= x + w
                    && mouseY >= renderY && mouseY <= renderY + 52) {
                // Writes the negation of the current value; the setter lambda also saves the
                // config.
                setter.accept(!getter.getAsBoolean());
                return true;
            }
            return false;
        }
    }

    private final class ColorControl extends Control {
        private final IntSupplier getter;
        private final Consumer<Integer> setter;

        ColorControl(int x, int y, int w, String labelKey,
                     IntSupplier getter, Consumer<Integer> setter) {
            super(x, y, w, labelKey);
            this.getter = getter; this.setter = setter;
        }

        @Override
        protected void drawControl(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY) {
            // A 30-by-22 swatch filled with the current colour, placed at the card's bottom-right
            // like the other controls.
            int sw = 30, sh = 22;
            int sx = x + w - sw - 14;
            int sy = renderY + 52 - sh - 12;
            Theme.roundedRect(g, sx, sy, sw, sh, 4, getter.getAsInt());
            Theme.border(g, sx, sy, sw, sh, Theme.BORDER);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            if (button == 0 && mouseX >= x && mouseX <= x + w
                    && mouseY >= renderY && mouseY <= renderY + 52) {
                // Finds the current colour in the palette. A colour not in the palette leaves idx
                // at 0, so the first click sets TEXT_COLORS[1]. From the last entry, the modulo
                // wraps back to index 0.
                int cur = getter.getAsInt();
                int idx = 0;
                for (int i = 0; i < TEXT_COLORS.length; i++) {
                    if (TEXT_COLORS[i] == cur) { idx = i; break; }
                }
                setter.accept(TEXT_COLORS[(idx + 1) % TEXT_COLORS.length]);
                return true;
            }
            return false;
        }
    }

    /**
     * Shows a formatted value with minus and plus buttons that move it by step and clamp it to
     * [min, max].
     */
    private final class StepperControl extends Control {
        private final Supplier<Float> getter;
        private final float min, max, step;
        private final Function<Float, String> formatter;
        private final Consumer<Float> setter;

        StepperControl(int x, int y, int w, String labelKey,
                       Supplier<Float> getter, float min, float max, float step,
                       Function<Float, String> formatter, Consumer<Float> setter) {
            super(x, y, w, labelKey);
            this.getter = getter; this.min = min; this.max = max;
            this.step   = step;   this.formatter = formatter; this.setter = setter;
        }

        @Override
        protected void drawControl(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY) {
            int btn = 22, bh = 22;
            int right = x + w - 14;
            int cy    = renderY + 52 - bh - 12;
            // Places the plus button flush right at right - 22 and the minus button at right - 50,
            // leaving a 6-pixel gap between them.
            int minusX = right - btn * 2 - 6;
            int plusX  = right - btn;

            drawBtn(g, font, mouseX, mouseY, minusX, cy, btn, bh, "-");
            drawBtn(g, font, mouseX, mouseY, plusX,  cy, btn, bh, "+");

            Component valTxt = Component.literal(formatter.apply(getter.get()));
            // Right-aligns the value text so it ends 8 pixels to the left of the minus button.
            int valX = minusX - 8 - font.width(valTxt);
            Theme.text(g, font, valTxt, valX, renderY + 52 - bh - 12 + (bh - font.lineHeight) / 2,
                    Theme.TEXT_MUTED);
        }

        private void drawBtn(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY,
                             int bx, int by, int bw, int bh, String sym) {
            boolean hov = mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh;
            Theme.roundedRect(g, bx, by, bw, bh, 4, hov ? Theme.ACCENT : Theme.ACCENT_DARK);
            Theme.text(g, font, sym, bx + (bw - font.width(sym)) / 2, by + (bh - font.lineHeight) / 2,
                    Theme.TEXT_ON_ACCENT);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            if (button != 0) return false;
            // This geometry repeats drawControl's and must stay identical, or clicks will miss the
            // drawn buttons.
            int btn = 22, bh = 22;
            int right  = x + w - 14;
            int cy     = renderY + 52 - bh - 12;
            int minusX = right - btn * 2 - 6;
            int plusX  = right - btn;
            float cur  = getter.get();

            if (mouseX >= minusX && mouseX <= minusX + btn && mouseY >= cy && mouseY <= cy + bh) {
                // Snaps to a multiple of step before clamping. For example, with cur 1.23 and step
                // 0.1, (1.13 / 0.1) rounds to 11, giving 1.1. With cur 0.5, the result 0.4 is
                // clamped back to min.
                setter.accept(Math.max(min, Math.round((cur - step) / step) * step));
                return true;
            }
            if (mouseX >= plusX && mouseX <= plusX + btn && mouseY >= cy && mouseY <= cy + bh) {
                // For example, cur 1.23 gives 13 × 0.1 = 1.3. At 3.0, the result 3.1 is clamped to
                // max.
                setter.accept(Math.min(max, Math.round((cur + step) / step) * step));
                return true;
            }
            // Clicks on the card outside both buttons aren't consumed.
            return false;
        }
    }
}
