/*
 * Shows a grid of labelled tiles, each with a 9x9 boolean pattern scaled up by PIXEL, and
 * highlights the tile whose index matches the situation's config field. A click on a tile writes
 * that index into the field, saves, and returns to the parent screen. The fixed patterns are built
 * once by the static builder methods, and the Custom slot reads its grid from CrosshairHudElement
 * on every render. extractRenderState and mouseClicked each compute the same tile positions, so a
 * layout change in one must be made in the other too.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.hud.CrosshairHudElement;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Lets the user pick a crosshair preset for a specific situation. */
public class CrosshairPresetScreen extends ScrollableScreen {
    private static final int HEADER_H = 36;
    private static final int GRID = 9;
    private static final int CELL = 52;
    private static final int PIXEL = 5;
    private static final int COLS = 3;
    /**
     * TILE is the row pitch, 68: a 52 cell plus 16 for the label. Columns step only by CELL.
     */
    private static final int TILE = CELL + 16;

    private static final boolean[][] PRESET_CLASSIC = classicPlus();
    private static final boolean[][] PRESET_DOT = dot();
    private static final boolean[][] PRESET_CIRCLE = circle();
    private static final boolean[][] PRESET_CROSS = crossX();
    private static final boolean[][] PRESET_ARROW = arrow();
    private static final boolean[][] PRESET_GAP = gapCross();
    private static final boolean[][] PRESET_HOLLOW = hollowCircle();
    private static final boolean[][] PRESET_DIAMOND = diamond();
    private static final boolean[][] PRESET_SQUARE = square();
    private static final boolean[][] PRESET_TRIANGLE = triangle();
    private static final boolean[][] PRESET_PLUS = plus();
    private static final boolean[][] PRESET_HASH = hashtag();
    private static final boolean[][] PRESET_BRACKET = bracket();
    private static final boolean[][] PRESET_T = tShape();
    private static final boolean[][] PRESET_SMALL = smallCross();

    private final Screen parent;
    private final int situation;

    private int doneX, doneY, doneW, doneH;

    public CrosshairPresetScreen(Screen parent, int situation) {
        super(Component.translatable("phantom-hud.crosshair_preset.title"));
        this.parent = parent;
        this.situation = situation;
    }

    @Override
    protected void init() {
        super.init();
        winX = (width - WIN_W) / 2;
        winY = (height - WIN_H) / 2;
        // With 16 labels over 3 columns, ceil gives 6 rows, the last holding only Custom.
        int rows = (int) Math.ceil(LABELS.length / (double) COLS);
        int pad = 16;
        int bottomMargin = 48;
        int gridTop = winY + HEADER_H + pad;
        // Trace: 36 + 16 puts gridTop at winY + 52, 6 rows of 68 add 408, and the 48 margin brings
        // contentBottom to winY + 508.
        int contentBottom = gridTop + rows * TILE + bottomMargin;
        setContentHeight(contentBottom - winY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(graphics, width, height);
        LunarStyle.drawWindow(graphics, winX, winY, WIN_W, WIN_H,
                Component.translatable("phantom-hud.crosshair_preset.title"), font);

        int currentPreset = switch (situation) {
            case 0 -> PhantomHudConfig.get().crosshairNormal;
            case 1 -> PhantomHudConfig.get().crosshairEntity;
            case 2 -> PhantomHudConfig.get().crosshairPlayer;
            // A situation outside 0-2 reads as preset 0, so Classic shows as selected.
            default -> 0;
        };

        int gridX = winX + 112;
        int gridTop = winY + HEADER_H + 16 - scrollY;

        beginContentClip(graphics);
        try {
            for (int i = 0; i < LABELS.length; i++) {
                int col = i % COLS;
                int row = i / COLS;
                // Example: i = 7 gives col 1, row 2, so px = gridX + 52 and py = gridTop + 136.
                int px = gridX + col * CELL;
                int py = gridTop + row * TILE;

                boolean selected = i == currentPreset;
                // The hover box runs 14 below the cell, so the label beneath a tile counts as part
                // of it.
                boolean hover = mouseX >= px && mouseX <= px + CELL && mouseY >= py && mouseY <= py + CELL + 14;
                Theme.roundedRect(graphics, px, py, CELL - 2, CELL - 2, 6,
                        selected ? Theme.ACCENT : (hover ? Theme.CARD_BG : Theme.TOGGLE_OFF_TRACK));
                if (selected) {
                    Theme.border(graphics, px, py, CELL - 2, CELL - 2, Theme.ACCENT);
                }

                // Only the Custom slot holds null in GRIDS.
                boolean[][] grid = GRIDS[i];
                if (grid == null && i == CUSTOM_INDEX) {
                    // The returned grid must be at least 9x9, because the loop below indexes it up
                    // to [8][8].
                    grid = getCustomGrid();
                }
                if (grid != null) {
                    int previewSize = GRID * PIXEL;
                    // previewSize is 45, so the pattern is inset (52 - 45) / 2 = 3 from the tile's
                    // top left corner.
                    int startX = px + (CELL - previewSize) / 2;
                    int startY = py + (CELL - previewSize) / 2;
                    for (int gy = 0; gy < GRID; gy++)
                        for (int gx = 0; gx < GRID; gx++) {
                            if (grid[gy][gx]) {
                                graphics.fill(startX + gx * PIXEL, startY + gy * PIXEL,
                                        startX + (gx + 1) * PIXEL, startY + (gy + 1) * PIXEL,
                                        Theme.TEXT);
                            }
                        }
                }

                Theme.text(graphics, font, LABELS[i], px + (CELL - 2) / 2, py + CELL + 2,
                        selected ? Theme.ACCENT : Theme.TEXT_MUTED);
            }
        } finally {
            endContentClip(graphics);
        }

        doneW = 100; doneH = 24;
        doneX = winX + WIN_W - doneW - 14;
        doneY = winY + WIN_H - doneH - 14;
        LunarStyle.drawDoneButton(graphics, doneX, doneY, doneW, doneH, mouseX, mouseY, font);

        renderScrollBar(graphics, mouseX, mouseY);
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
        // Tiles take clicks only inside the band they are clipped to.
        if (button == 0 && inContentClip(my)) {
            // These must match the render's gridX and gridTop, including the scrollY term, or
            // clicks land on the wrong tile.
            int gridX = winX + 112;
            int gridTop = winY + HEADER_H + 16 - scrollY;
            for (int i = 0; i < LABELS.length; i++) {
                int col = i % COLS, row = i / COLS;
                int px = gridX + col * CELL, py = gridTop + row * TILE;
                // The first tile whose box holds the point wins, and the box includes the label
                // strip.
                if (mx >= px && mx <= px + CELL && my >= py && my <= py + CELL + 14) {
                    setPreset(i);
                    // setPreset has already saved, and onClose saves again before going back to
                    // the parent.
                    onClose();
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    private void setPreset(int preset) {
        switch (situation) {
            case 0 -> PhantomHudConfig.get().crosshairNormal = preset;
            case 1 -> PhantomHudConfig.get().crosshairEntity = preset;
            case 2 -> PhantomHudConfig.get().crosshairPlayer = preset;
        }
        PhantomHudConfig.save();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        PhantomHudConfig.save();
        minecraft.setScreenAndShow(parent);
    }

    /**
     * A label's position is the preset index stored in config, so reordering this array changes
     * what saved values mean. GRIDS must stay the same length and order.
     */
    private static final String[] LABELS = {
            "Classic", "Dot", "Circle", "Cross", "Arrow", "Gap",
            "Hollow", "Diamond", "Square", "Triangle", "Plus", "Hashtag",
            "Bracket", "T-Shape", "Small", "Custom"
    };

    /**
     * Static fields initialize in textual order, and the PRESET_ fields above are built first, so
     * every slot here is filled except the final null.
     */
    private static final boolean[][][] GRIDS = {
            PRESET_CLASSIC, PRESET_DOT, PRESET_CIRCLE, PRESET_CROSS, PRESET_ARROW, PRESET_GAP,
            PRESET_HOLLOW, PRESET_DIAMOND, PRESET_SQUARE, PRESET_TRIANGLE, PRESET_PLUS, PRESET_HASH,
            PRESET_BRACKET, PRESET_T, PRESET_SMALL, null
    };

    /**
     * Must equal the last LABELS index. CrosshairModeScreen writes it when choosing to draw a
     * custom crosshair.
     */
    static final int CUSTOM_INDEX = 15;

    /**
     * Fetched fresh for each tile render, so changes made on the draw screen appear when this
     * screen is next shown.
     */
    private boolean[][] getCustomGrid() {
        return CrosshairHudElement.getCustomGrid(situation);
    }

    /**
     * Fills row 4 and column 4, a plus through the centre cell.
     */
    private static boolean[][] classicPlus() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[4][i] = true;
            g[i][4] = true;
        }
        return g;
    }

    private static boolean[][] dot() {
        boolean[][] g = new boolean[GRID][GRID];
        g[4][4] = true;
        return g;
    }

    /**
     * Lights the whole outer ring: rows 0 and 8 and columns 0 and 8.
     */
    private static boolean[][] circle() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[0][i] = true;
            g[8][i] = true;
            g[i][0] = true;
            g[i][8] = true;
        }
        return g;
    }

    /**
     * Lights both diagonals; for example, i = 2 sets (2,2) and (2,6).
     */
    private static boolean[][] crossX() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[i][i] = true;
            g[i][8 - i] = true;
        }
        return g;
    }

    /**
     * Fills row 4 and column 4 across the full width and height.
     */
    private static boolean[][] arrow() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[4][i] = true;
            g[i][4] = true;
            g[8][4] = true;
            g[4][8] = true;
        }
        return g;
    }

    /**
     * Column 4 is filled top to bottom, and row 4 at every column except 4.
     */
    private static boolean[][] gapCross() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            if (i != 4) g[4][i] = true;
            g[i][4] = true;
        }
        return g;
    }

    /**
     * The outer ring plus one cell diagonally inside each corner, at (1,1), (1,7), (7,1) and
     * (7,7).
     */
    private static boolean[][] hollowCircle() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[0][i] = true;
            g[8][i] = true;
            g[i][0] = true;
            g[i][8] = true;
            g[1][1] = true; g[1][7] = true; g[7][1] = true; g[7][7] = true;
        }
        return g;
    }

    /**
     * Trace of the two edge terms: i = 0 sets column 4 twice, i = 2 sets columns 2 and 6, i = 4
     * sets columns 0 and 8, and i = 8 comes back to 4. That gives a diamond outline over a centre
     * cross.
     */
    private static boolean[][] diamond() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[i][4] = true;
            g[4][i] = true;
            g[i][Math.abs(4 - i)] = true;
            g[i][4 + (4 - Math.abs(4 - i))] = true;
        }
        return g;
    }

    /**
     * Rows 2 and 6 and columns 2 and 6 each span all nine cells, so the lines run past the
     * square's corners to the edge.
     */
    private static boolean[][] square() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[2][i] = true;
            g[6][i] = true;
            g[i][2] = true;
            g[i][6] = true;
        }
        return g;
    }

    /**
     * Rows 0 and 8 are filled, joined by column 4.
     */
    private static boolean[][] triangle() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[0][i] = true;
            g[i][4] = true;
            g[8][i] = true;
        }
        return g;
    }

    private static boolean[][] plus() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[4][i] = true;
            g[i][4] = true;
        }
        return g;
    }

    private static boolean[][] hashtag() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[2][i] = true;
            g[6][i] = true;
            g[i][2] = true;
            g[i][6] = true;
        }
        return g;
    }

    /**
     * Fills rows 0 and 8 and columns 0 and 8, the full outer ring.
     */
    private static boolean[][] bracket() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[i][0] = true;
            g[i][8] = true;
            g[0][i] = true;
            g[8][i] = true;
        }
        return g;
    }

    /**
     * Row 0 in full, with column 4 running down from it.
     */
    private static boolean[][] tShape() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            g[0][i] = true;
            g[i][4] = true;
        }
        return g;
    }

    /**
     * Lights only the four cells next to the centre and leaves (4,4) off.
     */
    private static boolean[][] smallCross() {
        boolean[][] g = new boolean[GRID][GRID];
        g[4][3] = true;
        g[4][5] = true;
        g[3][4] = true;
        g[5][4] = true;
        return g;
    }
}
