/*
 * An editor for a 9x9 custom crosshair pattern inside ScrollableScreen's window. The constructor
 * copies the pattern the crosshair currently uses for one situation. Rendering draws each cell
 * inside the scroll clip, and a click is mapped back to a cell through the same gridX() and
 * gridTop() geometry. Each toggle writes the whole grid to the config field for that situation and
 * saves it. Closing saves once more and returns to the parent screen.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.hud.CrosshairHudElement;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A 9x9 grid where each left click flips a cell of one situation's custom crosshair. The pattern
 * is saved on every change as 81 '0'/'1' characters, row-major.
 */
public class CrosshairDrawScreen extends ScrollableScreen {
    /**
     * The grid starts 16 px below this header.
     */
    private static final int HEADER_H = 36;
    private static final int GRID = 9;
    /**
     * Each cell takes up 18 px, but only 17 are filled.
     */
    private static final int CELL = 18;

    private final Screen parent;
    /**
     * Values 0 to 2 select the normal, entity or player field; any other value stores nothing,
     * although the config is still saved.
     */
    private final int situation;
    /** Opens on the pattern the crosshair draws for this situation. */
    private final boolean[][] cells;
    /**
     * The Done bounds are set during render and read in mouseClicked, so the hit test uses the
     * last frame's position. They are all zero before the first frame.
     */
    private int doneX, doneY, doneW, doneH;

    public CrosshairDrawScreen(Screen parent, int situation) {
        super(Component.translatable("phantom-hud.crosshair_draw.title"));
        this.parent = parent;
        this.situation = situation;
        this.cells = CrosshairHudElement.getCustomGrid(situation);
    }

    @Override
    protected void init() {
        super.init();
        // Centres the fixed-size window on the screen.
        winX = (width - WIN_W) / 2;
        winY = (height - WIN_H) / 2;
        // 36 + 16 + 9 * 18 + 48 = 262 from the window top.
        setContentHeight(HEADER_H + 16 + GRID * CELL + 48);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(graphics, width, height);
        LunarStyle.drawWindow(graphics, winX, winY, WIN_W, WIN_H,
                Component.translatable("phantom-hud.crosshair_draw.title"), font);

        // The finally block ends the clip even if a cell fails to draw, so later drawing is not
        // clipped too.
        beginContentClip(graphics);
        try {
            for (int gy = 0; gy < GRID; gy++) {
                for (int gx = 0; gx < GRID; gx++) {
                    int px = gridX() + gx * CELL;
                    int py = gridTop() + gy * CELL;
                    // One pixel is left between cells so the grid stays visible.
                    Theme.rect(graphics, px, py, CELL - 1, CELL - 1, cells[gy][gx] ? Theme.TEXT : Theme.TOGGLE_OFF_TRACK);
                }
            }
        } finally {
            endContentClip(graphics);
        }

        doneW = 100; doneH = 24;
        // Places Done 14 px in from the window's lower right corner.
        doneX = winX + WIN_W - doneW - 14;
        doneY = winY + WIN_H - doneH - 14;
        LunarStyle.drawDoneButton(graphics, doneX, doneY, doneW, doneH, mouseX, mouseY, font);

        renderScrollBar(graphics, mouseX, mouseY);
    }

    /** (380 - 9 * 18) / 2 = 109 centres the grid in the window. */
    private int gridX() {
        return winX + (WIN_W - GRID * CELL) / 2;
    }

    private int gridTop() {
        // Subtracting scrollY moves the grid up as the content scrolls; gridX never scrolls.
        return winY + HEADER_H + 16 - scrollY;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        if (button == 0 && LunarStyle.isDoneClicked(doneX, doneY, doneW, doneH, mx, my)) {
            onClose();
            return true;
        }
        // The far bounds are exclusive, so x equal to gridX() + 162 cannot map to cell index 9.
        if (button == 0 && mx >= gridX() && mx < gridX() + GRID * CELL && my >= gridTop() && my < gridTop() + GRID * CELL) {
            // For example, with the grid at x 132 and top 32, a click at (140, 40) gives cell (0,
            // 0), and a click at x 210 gives (210 - 132) / 18 = 4.
            int gx = (int) (mx - gridX()) / CELL;
            int gy = (int) (my - gridTop()) / CELL;
            cells[gy][gx] = !cells[gy][gx];
            savePattern();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private void savePattern() {
        // The string is written row by row, so cell (gy, gx) sits at index gy * 9 + gx.
        StringBuilder data = new StringBuilder(GRID * GRID);
        for (boolean[] row : cells) {
            for (boolean cell : row) {
                data.append(cell ? '1' : '0');
            }
        }
        // Situations 0, 1 and 2 map to normal, entity and player, as in CrosshairModeScreen.
        switch (situation) {
            case 0 -> PhantomHudConfig.get().crosshairCustomNormal = data.toString();
            case 1 -> PhantomHudConfig.get().crosshairCustomEntity = data.toString();
            case 2 -> PhantomHudConfig.get().crosshairCustomPlayer = data.toString();
        }
        // Saving on every change keeps the pattern even if the screen is never closed normally.
        PhantomHudConfig.save();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        // Done and Escape both land here.
        PhantomHudConfig.save();
        // Goes back to the screen that opened this one, not to the game.
        minecraft.setScreenAndShow(parent);
    }
}
