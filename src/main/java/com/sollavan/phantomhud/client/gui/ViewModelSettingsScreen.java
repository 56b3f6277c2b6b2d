/*
 * Builds a scrollable window of viewmodel settings with seven rows, each holding a left-hand and a
 * right-hand slider bound to config fields through getter and setter lambdas, plus a Reset button
 * beside each slider. init lays every control out at a fixed unscrolled Y and records those base
 * positions. Each frame, rendering moves the controls up by scrollY before drawing them inside the
 * content clip, and click handling tests the same shifted rectangles. Both Done and onClose save
 * the config and return to the parent screen.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.gui.widget.SliderControl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ViewModelSettingsScreen extends ScrollableScreen {
    private final Screen parent;
    
    /**
     * Done button rectangle, set at the end of init and used by both rendering and clicks; it
     * never moves with scrolling.
     */
    private int doneX, doneY, doneW, doneH;
    
    /**
     * Both lists are filled in the same order, left then right for each row, so index 2*row+side
     * names the same config field in sliders and resetAreas.
     */
    private final List<SliderControl> sliders = new ArrayList<>();
    private final List<ResetArea> resetAreas = new ArrayList<>();
    
    // Track base Y positions for scroll support
    private final List<Integer> sliderBaseYs = new ArrayList<>();
    /**
     * Indexes match resetAreas; the record's y is final and keeps the unscrolled position, so the
     * scrolled position is computed from this list each time.
     */
    private final List<Integer> resetBaseYs = new ArrayList<>();
    
    /**
     * x and y are unscrolled screen coordinates; reset writes the default straight into the config
     * field.
     */
    private record ResetArea(int x, int y, int w, int h, double defaultValue, Runnable reset) {}
    
    /**
     * The column headers sit 4px below this offset from the window top, and the first row starts
     * 14px below it.
     */
    private static final int HEADER_H = 32;
    private static final int RESET_BTN_W = 50;
    private static final int RESET_BTN_H = 14;
    private static final int LABEL_COL_W = 60;
    
    /**
     * parent is the screen that Done and onClose return to.
     */
    public ViewModelSettingsScreen(Screen parent) {
        super(Component.translatable("phantom-hud.viewmodel.title"));
        this.parent = parent;
    }
    
    @Override
    protected void init() {
        super.init();
        
        // Window dimensions
        winX = (this.width - WIN_W) / 2;
        winY = (this.height - WIN_H) / 2;
        
        // init can run again on the same screen, for example after a resize, so the lists are
        // emptied first; otherwise controls and base Ys would be added twice and the indexes would
        // drift apart.
        sliders.clear();
        resetAreas.clear();
        sliderBaseYs.clear();
        resetBaseYs.clear();
        
        PhantomHudConfig config = PhantomHudConfig.get();
        
        int colW = 141;
        // With colW 141 this gives sliderW 71; leftX is winX+74 and rightX is winX+74+151 =
        // winX+225. The left Reset spans leftX+75 to leftX+125 (winX+199), which clears the right
        // column.
        int sliderW = colW - 70; // Leaves room for the reset button
        int leftX = winX + 14 + LABEL_COL_W;
        int rightX = winX + 14 + LABEL_COL_W + colW + 10; // 10px gap
        int startY = winY + HEADER_H + 14;
        // Rows are spaced rowH+gap = 34px apart, so row 6 starts at startY+204.
        int rowH = 28;
        int gap = 6;
        
        // Row 0: Position X
        int row = 0;
        int rowY = startY + row * (rowH + gap);
        sliders.add(new SliderControl(leftX, rowY, sliderW, 20, -20, 20,
            () -> config.leftArmPosX, v -> config.leftArmPosX = v, v -> String.format("%.1f", v), false));
        sliders.add(new SliderControl(rightX, rowY, sliderW, 20, -20, 20,
            () -> config.rightArmPosX, v -> config.rightArmPosX = v, v -> String.format("%.1f", v), false));
        // A 14px-high button at rowY+3 sits centred against the 20px slider, with 3px of space
        // above and below.
        resetAreas.add(new ResetArea(leftX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.leftArmPosX = 0));
        resetAreas.add(new ResetArea(rightX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.rightArmPosX = 0));
        
        // Row 1: Position Y
        row = 1;
        rowY = startY + row * (rowH + gap);
        sliders.add(new SliderControl(leftX, rowY, sliderW, 20, -20, 20,
            () -> config.leftArmPosY, v -> config.leftArmPosY = v, v -> String.format("%.1f", v), false));
        sliders.add(new SliderControl(rightX, rowY, sliderW, 20, -20, 20,
            () -> config.rightArmPosY, v -> config.rightArmPosY = v, v -> String.format("%.1f", v), false));
        resetAreas.add(new ResetArea(leftX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.leftArmPosY = 0));
        resetAreas.add(new ResetArea(rightX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.rightArmPosY = 0));
        
        // Row 2: Position Z
        row = 2;
        rowY = startY + row * (rowH + gap);
        sliders.add(new SliderControl(leftX, rowY, sliderW, 20, -20, 20,
            () -> config.leftArmPosZ, v -> config.leftArmPosZ = v, v -> String.format("%.1f", v), false));
        sliders.add(new SliderControl(rightX, rowY, sliderW, 20, -20, 20,
            () -> config.rightArmPosZ, v -> config.rightArmPosZ = v, v -> String.format("%.1f", v), false));
        resetAreas.add(new ResetArea(leftX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.leftArmPosZ = 0));
        resetAreas.add(new ResetArea(rightX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.rightArmPosZ = 0));
        
        // Row 3: Rotation X
        row = 3;
        rowY = startY + row * (rowH + gap);
        // Rotation rows range from -180 to 180 and show whole degrees; position rows range from
        // -20 to 20 with one decimal.
        sliders.add(new SliderControl(leftX, rowY, sliderW, 20, -180, 180,
            () -> config.leftArmRotX, v -> config.leftArmRotX = v, v -> String.format("%.0f°", v), false));
        sliders.add(new SliderControl(rightX, rowY, sliderW, 20, -180, 180,
            () -> config.rightArmRotX, v -> config.rightArmRotX = v, v -> String.format("%.0f°", v), false));
        resetAreas.add(new ResetArea(leftX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.leftArmRotX = 0));
        resetAreas.add(new ResetArea(rightX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.rightArmRotX = 0));
        
        // Row 4: Rotation Y
        row = 4;
        rowY = startY + row * (rowH + gap);
        sliders.add(new SliderControl(leftX, rowY, sliderW, 20, -180, 180,
            () -> config.leftArmRotY, v -> config.leftArmRotY = v, v -> String.format("%.0f°", v), false));
        sliders.add(new SliderControl(rightX, rowY, sliderW, 20, -180, 180,
            () -> config.rightArmRotY, v -> config.rightArmRotY = v, v -> String.format("%.0f°", v), false));
        resetAreas.add(new ResetArea(leftX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.leftArmRotY = 0));
        resetAreas.add(new ResetArea(rightX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.rightArmRotY = 0));
        
        // Row 5: Rotation Z
        row = 5;
        rowY = startY + row * (rowH + gap);
        sliders.add(new SliderControl(leftX, rowY, sliderW, 20, -180, 180,
            () -> config.leftArmRotZ, v -> config.leftArmRotZ = v, v -> String.format("%.0f°", v), false));
        sliders.add(new SliderControl(rightX, rowY, sliderW, 20, -180, 180,
            () -> config.rightArmRotZ, v -> config.rightArmRotZ = v, v -> String.format("%.0f°", v), false));
        resetAreas.add(new ResetArea(leftX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.leftArmRotZ = 0));
        resetAreas.add(new ResetArea(rightX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 0, () -> config.rightArmRotZ = 0));
        
        // Row 6: Scale
        row = 6;
        rowY = startY + row * (rowH + gap);
        // Scale runs from 0 to 5, and its Reset restores 1.0 rather than 0.
        sliders.add(new SliderControl(leftX, rowY, sliderW, 20, 0, 5,
            () -> config.leftArmScale, v -> config.leftArmScale = v, v -> String.format("%.2fx", v), false));
        sliders.add(new SliderControl(rightX, rowY, sliderW, 20, 0, 5,
            () -> config.rightArmScale, v -> config.rightArmScale = v, v -> String.format("%.2fx", v), false));
        resetAreas.add(new ResetArea(leftX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 1, () -> config.leftArmScale = 1.0));
        resetAreas.add(new ResetArea(rightX + sliderW + 4, rowY + 3, RESET_BTN_W, RESET_BTN_H, 1, () -> config.rightArmScale = 1.0));
        
        // Store base Y positions
        for (int i = 0; i < sliders.size(); i++) {
            sliderBaseYs.add(sliders.get(i).getY());
        }
        for (int i = 0; i < resetAreas.size(); i++) {
            resetBaseYs.add(resetAreas.get(i).y);
        }
        
        // Calculate content height (last row bottom + padding)
        int lastRowY = startY + 6 * (rowH + gap);
        int contentBottom = lastRowY + 52;
        setContentHeight(contentBottom - winY);
        
        // Done button
        doneW = 100;
        doneH = 24;
        // Anchored 14px in from the bottom-right corner of the window.
        doneX = winX + WIN_W - doneW - 14;
        doneY = winY + WIN_H - doneH - 14;
    }
    
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(g, width, height);
        
        LunarStyle.drawWindow(g, winX, winY, WIN_W, WIN_H, Component.translatable("phantom-hud.viewmodel.title"), font);
        
        // These layout values repeat those in init and must be kept the same, or labels and
        // headers will drift away from the controls.
        int colW = 141;
        int labelsX = winX + 14;
        int leftX = winX + 14 + LABEL_COL_W;
        int rightX = winX + 14 + LABEL_COL_W + colW + 10;
        int startY = winY + HEADER_H + 14;
        int rowH = 28;
        int gap = 6;
        
        // Labels (left side of each row)
        String[] rowLabels = {"Pos X", "Pos Y", "Pos Z", "Rot X", "Rot Y", "Rot Z", "Scale"};
        
        // The finally block always ends the clip, even if drawing throws, so later drawing is
        // never left clipped.
        beginContentClip(g);
        try {
            // Column headers
            Theme.text(g, font, "", labelsX, winY + HEADER_H + 4 - scrollY, Theme.TEXT_MUTED);
            Theme.text(g, font, "Left Hand", leftX, winY + HEADER_H + 4 - scrollY, Theme.TEXT);
            Theme.text(g, font, "Right Hand", rightX, winY + HEADER_H + 4 - scrollY, Theme.TEXT);
            
            // Reposition sliders based on scroll
            for (SliderControl slider : sliders) {
                // Each frame sets the position from the stored base rather than moving the slider
                // by a delta, so repeated frames never add up. indexOf relies on every slider
                // being a distinct object.
                int baseY = sliderBaseYs.get(sliders.indexOf(slider));
                int ry = baseY - scrollY;
                slider.setPosition(slider.getX(), ry);
                slider.render(g, font, mouseX, mouseY, partialTick);
            }
            
            // Reset buttons
            for (int i = 0; i < resetAreas.size(); i++) {
                ResetArea area = resetAreas.get(i);
                int ry = resetBaseYs.get(i) - scrollY;
                // Only Y is shifted because scrolling is vertical only; the edges are inclusive,
                // the same as in the click test.
                boolean hovered = mouseX >= area.x && mouseX <= area.x + area.w &&
                                  mouseY >= ry && mouseY <= ry + area.h;
                Theme.roundedRect(g, area.x, ry, area.w, area.h, 3, hovered ? Theme.ACCENT : Theme.TOGGLE_OFF_TRACK);
                Theme.text(g, font, "Reset", area.x + (area.w - font.width("Reset")) / 2, ry + (area.h - font.lineHeight) / 2, Theme.TEXT);
            }
            
            // Row labels
            for (int i = 0; i < rowLabels.length; i++) {
                // Labels take their Y from the row formula, not from a list, and the +5 lines the
                // text up within the 20px slider.
                int rowY = startY + i * (rowH + gap) - scrollY;
                Theme.text(g, font, rowLabels[i], labelsX, rowY + 5, Theme.TEXT_MUTED);
            }
        } finally {
            endContentClip(g);
        }
        
        // Done button (sticky)
        LunarStyle.drawDoneButton(g, doneX, doneY, doneW, doneH, mouseX, mouseY, font);
        
        // Drawn after the clip ends, so the scroll bar is not cut off by the content band.
        renderScrollBar(g, mouseX, mouseY);
    }
    
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        
        // Done is checked before the clip test, so it responds at any scroll position; only the
        // primary button (0) triggers it.
        if (button == 0 && LunarStyle.isDoneClicked(doneX, doneY, doneW, doneH, mx, my)) {
            PhantomHudConfig.save();
            minecraft.setScreenAndShow(parent);
            return true;
        }
        // Resets and sliders take clicks only inside the band they are clipped to.
        if (!inContentClip(my)) return super.mouseClicked(event, doubleClick);

        // Reset buttons
        for (ResetArea area : resetAreas) {
            // Uses the same shifted rectangle as rendering. The first hit runs its reset and
            // consumes the click, so sliders never see it.
            int ry = resetBaseYs.get(resetAreas.indexOf(area)) - scrollY;
            if (mx >= area.x && mx <= area.x + area.w && my >= ry && my <= ry + area.h) {
                area.reset.run();
                return true;
            }
        }
        
        // Sliders
        for (SliderControl slider : sliders) {
            // Slider hit tests use the position set during the last render, so clicks line up with
            // what was last drawn.
            if (slider.mouseClicked(mx, my, button)) return true;
        }
        
        return super.mouseClicked(event, doubleClick);
    }
    
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        double mx = event.x();
        double my = event.y();
        
        // Every slider receives the release, whatever the cursor position or clip, so a drag that
        // ends anywhere is passed on to its slider.
        for (SliderControl slider : sliders) {
            slider.mouseReleased(mx, my);
        }
        
        return super.mouseReleased(event);
    }
    
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        double mx = event.x();
        double my = event.y();
        
        // Slider dragging
        for (SliderControl slider : sliders) {
            slider.mouseDragged(mx, my);
        }
        
        return super.mouseDragged(event, dragX, dragY);
    }
    
    @Override
    public void onClose() {
        // The same save-and-return path as Done, reached when the screen is closed some other way,
        // such as the Escape key.
        PhantomHudConfig.save();
        this.minecraft.setScreenAndShow(parent);
    }
    
    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
