package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Renders a 9x9 pixel-grid crosshair at the centre of the screen while no
 * GUI screen is open. Size is controlled by the global crosshairSize multiplier.
 *
 * The preset and colour depend on what the player is looking at:
 * - Entity (non-player)
 * - Player (other player)
 * - Normal (anything else)
 */
public class CrosshairHudElement implements HudElement {

    /**
     * Patterns are built from the centre cell GRID / 2 = 4 with offsets up to 4 either way, so
     * they assume a 9-cell grid.
     */
    private static final int GRID = 9;
    static final int MAX_PRESET = 15;  // indices 0..15
    /**
     * Equals MAX_PRESET, so the highest clamped index selects the stored custom pattern instead of
     * a built-in one.
     */
    static final int CUSTOM_PRESET = 15;  // preset index used when 'custom' is active

    // Default custom pattern, used when no pattern is stored
    private static final String DEFAULT_CUSTOM =
        "000000000" +
        "000010000" +
        "000010000" +
        "000010000" +
        "111111111" +
        "000010000" +
        "000010000" +
        "000010000" +
        "000000000";

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Hidden while any screen is open.
        if (mc.gui.screen() != null) return; // don't draw over any GUI screen

        if (!PhantomHudConfig.get().crosshairEnabled) return;

        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        int cx = screenW / 2;
        int cy = screenH / 2;

        int preset = getActivePreset();
        boolean[][] grid = preset == CUSTOM_PRESET ? getCustomGrid() : getPresetGrid(preset);

        if (grid == null) return; // should not happen, but safety check

        // Get the per-preset color based on the active type
        double size = PhantomHudConfig.get().crosshairSize;
        // The colour follows the same target type as the preset, so shape and colour match.
        int color = switch (getActivePresetType()) {
            case ENTITY -> PhantomHudConfig.get().crosshairColorEntity;
            case PLAYER -> PhantomHudConfig.get().crosshairColorPlayer;
            default -> PhantomHudConfig.get().crosshairColorNormal;
        };

        // Calculate the pixel dimension of one dot based on size
        int pixelSize = Math.max(1, (int) Math.round(2.0 * size));

        // Calculate the total crosshair bounding box
        int totalSize = GRID * pixelSize;
        // Size 1.0 gives 2 px dots and an 18 px box starting 9 px left of and above the centre.
        // Sizes under 0.25 round to 0 and are raised to 1 px.
        int startX = cx - totalSize / 2;
        int startY = cy - totalSize / 2;

        // Render the grid - fill rectangles for each enabled cell
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                if (grid[gy][gx]) {
                    // Each cell is one pixelSize square. Its right and bottom edges are the next
                    // cell's start, so adjacent cells touch without gaps.
                    int x0 = startX + gx * pixelSize;
                    int y0 = startY + gy * pixelSize;
                    int x1 = startX + (gx + 1) * pixelSize;
                    int y1 = startY + (gy + 1) * pixelSize;
                    graphics.fill(x0, y0, x1, y1, color);
                }
            }
        }
    }

    /** Determines which preset should be rendered based on current targeting. */
    private int getActivePreset() {
        PhantomHudConfig config = PhantomHudConfig.get();
        Minecraft mc = Minecraft.getInstance();

        // Only an entity hit changes the preset; blocks and misses use the normal one. Values are
        // clamped to 0..MAX_PRESET so a config value can't index past the preset list.
        if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) mc.hitResult;
            Entity entity = entityHit.getEntity();
            if (entity instanceof Player) {
                return Math.max(0, Math.min(MAX_PRESET, config.crosshairPlayer));
            }
            return Math.max(0, Math.min(MAX_PRESET, config.crosshairEntity));
        }
        return Math.max(0, Math.min(MAX_PRESET, config.crosshairNormal));
    }

    /**
     * Returns a 9x9 boolean grid for the specified preset index.
     * @param preset The preset index (0-14)
     * @return A 9x9 boolean array where true = draw pixel, false = transparent
     */
    private boolean[][] getPresetGrid(int preset) {
        // Index 15 never reaches here, because the caller routes it to getCustomGrid.
        return switch (preset) {
            case 0 -> classicPlus();
            case 1 -> dot();
            case 2 -> circle();
            case 3 -> crossX();
            case 4 -> arrow();
            case 5 -> gapCross();
            case 6 -> hollowCircle();
            case 7 -> diamond();
            case 8 -> square();
            case 9 -> triangle();
            case 10 -> plus();
            case 11 -> hashtag();
            case 12 -> bracket();
            case 13 -> tShape();
            case 14 -> smallCross();
            default -> null;
        };
    }

    // 0: Classic Plus (full-width horizontal and vertical lines)
    private boolean[][] classicPlus() {
        boolean[][] g = new boolean[GRID][GRID];
        // Row 4 and column 4 across the full grid. The centre cell is set twice.
        for (int i = 0; i < GRID; i++) {
            g[GRID / 2][i] = true;
            g[i][GRID / 2] = true;
        }
        return g;
    }

    // 1: Dot (just a single center dot)
    private boolean[][] dot() {
        boolean[][] g = new boolean[GRID][GRID];
        g[GRID / 2][GRID / 2] = true;
        return g;
    }

    // 2: Circle
    private boolean[][] circle() {
        boolean[][] g = new boolean[GRID][GRID];
        int[] pattern = new int[]{
                0, 1, 1, 1, 0,
                1, 0, 0, 0, 1,
                1, 0, 0, 0, 1,
                1, 0, 0, 0, 1,
                0, 1, 1, 1, 0
        };
        int idx = 0;
        // Apply the pattern row by row over the 5x5 area around the center
        for (int y = GRID / 2 - 2; y <= GRID / 2 + 2; y++) {
            for (int x = GRID / 2 - 2; x <= GRID / 2 + 2; x++) {
                if (idx < pattern.length && pattern[idx] == 1) {
                    g[y][x] = true;
                }
                idx++;
            }
        }
        return g;
    }

    // 3: Cross + X (diagonal cross / X shape)
    private boolean[][] crossX() {
        boolean[][] g = new boolean[GRID][GRID];
        for (int i = 0; i < GRID; i++) {
            // The two diagonals cross at cell (4,4).
            g[i][i] = true;          // top-left to bottom-right diagonal
            g[i][GRID - 1 - i] = true; // top-right to bottom-left diagonal
        }
        return g;
    }

    // 4: Arrow (pointing up, thick)
    private boolean[][] arrow() {
        boolean[][] g = new boolean[GRID][GRID];
        // Top tip: 1 column at row 0
        g[0][GRID / 2] = true;
        // Rows 1-3: 3-wide, 5-wide, then 7-wide
        for (int y = 1; y <= 3; y++) {
            // Row y spans 2y + 1 cells centred on column 4.
            for (int i = GRID / 2 - y; i <= GRID / 2 + y; i++) {
                g[y][i] = true;
            }
        }
        // Row 4: full 9-wide
        for (int i = 0; i < GRID; i++) {
            g[4][i] = true;
        }
        return g;
    }

    // 5: Gap Cross
    private boolean[][] gapCross() {
        boolean[][] g = new boolean[GRID][GRID];
        int[] pattern = new int[]{
                0, 0, 1, 0, 0,
                0, 0, 0, 0, 0,
                1, 0, 0, 0, 1,
                0, 0, 0, 0, 0,
                0, 0, 1, 0, 0
        };
        int idx = 0;
        // Apply the pattern row by row over the 5x5 area around the center
        for (int y = GRID / 2 - 2; y <= GRID / 2 + 2; y++) {
            for (int x = GRID / 2 - 2; x <= GRID / 2 + 2; x++) {
                if (idx < pattern.length && pattern[idx] == 1) {
                    g[y][x] = true;
                }
                idx++;
            }
        }
        // Add center pixel
        g[GRID / 2][GRID / 2] = true;
        return g;
    }

    // 6: Hollow Circle (same pattern as circle)
    private boolean[][] hollowCircle() {
        boolean[][] g = new boolean[GRID][GRID];
        // Apply the pattern row by row over the 5x5 area around the center
        int[] pattern = new int[]{
                0, 1, 1, 1, 0,
                1, 0, 0, 0, 1,
                1, 0, 0, 0, 1,
                1, 0, 0, 0, 1,
                0, 1, 1, 1, 0
        };
        int idx = 0;
        for (int y = GRID / 2 - 2; y <= GRID / 2 + 2; y++) {
            for (int x = GRID / 2 - 2; x <= GRID / 2 + 2; x++) {
                if (idx < pattern.length && pattern[idx] == 1) {
                    g[y][x] = true;
                }
                idx++;
            }
        }
        return g;
    }

    // 7: Diamond (4 diagonal lines forming a diamond)
    private boolean[][] diamond() {
        boolean[][] g = new boolean[GRID][GRID];
        // For i from 0 to 4, the upper half sets cells (i, 4-i) and (i, 4+i), and the lower half
        // mirrors them onto row 8 - i. The points land at the middle of each grid edge.
        for (int i = 0; i <= GRID / 2; i++) {
            // Top-left diagonal, top-right diagonal, bottom-left diagonal, bottom-right diagonal
            g[i][GRID / 2 - i] = true;
            g[i][GRID / 2 + i] = true;
            g[GRID - 1 - i][GRID / 2 - i] = true;
            g[GRID - 1 - i][GRID / 2 + i] = true;
        }
        return g;
    }

    // 8: Square (outline square)
    private boolean[][] square() {
        boolean[][] g = new boolean[GRID][GRID];
        // Top and bottom edges
        for (int i = GRID / 2 - 2; i <= GRID / 2 + 2; i++) {
            g[GRID / 2 - 2][i] = true;
            g[GRID / 2 + 2][i] = true;
        }
        // Left and right edges
        for (int i = GRID / 2 - 2; i <= GRID / 2 + 2; i++) {
            g[i][GRID / 2 - 2] = true;
            g[i][GRID / 2 + 2] = true;
        }
        return g;
    }

    // 9: Triangle (triangle pointing up)
    private boolean[][] triangle() {
        boolean[][] g = new boolean[GRID][GRID];
        // Triangle pointing up: row 0 has 1 pixel at center, widening by 2 per row up to the full width
        for (int row = 0; row <= GRID - 1; row++) {
            // Row r would span 2r + 1 cells. The bounds check clips it, so rows 4 to 8 are all
            // full width.
            for (int col = GRID / 2 - row; col <= GRID / 2 + row; col++) {
                if (col >= 0 && col < GRID) {
                    g[row][col] = true;
                }
            }
        }
        return g;
    }

    // 10: Plus (smaller plus sign)
    private boolean[][] plus() {
        boolean[][] g = new boolean[GRID][GRID];
        // 5x5 plus (horizontal + vertical arms)
        for (int i = GRID / 2 - 2; i <= GRID / 2 + 2; i++) {
            // Row 4 and column 4, limited to cells 2..6.
            g[GRID / 2][i] = true;
            g[i][GRID / 2] = true;
        }
        return g;
    }

    // 11: Hashtag
    private boolean[][] hashtag() {
        boolean[][] g = new boolean[GRID][GRID];
        // Square outline over the 5x5 area around the center
        for (int i = GRID / 2 - 2; i <= GRID / 2 + 2; i++) {
            g[GRID / 2 - 2][i] = true;
            g[GRID / 2 + 2][i] = true;
            g[i][GRID / 2 - 2] = true;
            g[i][GRID / 2 + 2] = true;
        }
        // Clear the four corners
        g[GRID / 2 + 2][GRID / 2 + 2] = false;
        g[GRID / 2 + 2][GRID / 2 - 2] = false;
        g[GRID / 2 - 2][GRID / 2 + 2] = false;
        g[GRID / 2 - 2][GRID / 2 - 2] = false;
        return g;
    }

    // 12: Bracket (left and right brackets)
    private boolean[][] bracket() {
        // Columns 2 and 6 run from row 2 to 6. Rows 2 and 6 also get cells at columns 3 and 5,
        // leaving column 4 open.
        boolean[][] g = new boolean[GRID][GRID];
        // Left bracket
        for (int i = GRID / 2 - 2; i <= GRID / 2 + 2; i++) {
            g[i][GRID / 2 - 2] = true;
        }
        // Right bracket
        for (int i = GRID / 2 - 2; i <= GRID / 2 + 2; i++) {
            g[i][GRID / 2 + 2] = true;
        }
        // Top connecting piece
        g[GRID / 2 - 2][GRID / 2 - 1] = true;
        g[GRID / 2 - 2][GRID / 2 + 1] = true;
        // Bottom connecting piece
        g[GRID / 2 + 2][GRID / 2 - 1] = true;
        g[GRID / 2 + 2][GRID / 2 + 1] = true;
        return g;
    }

    // 13: T-Shape
    private boolean[][] tShape() {
        boolean[][] g = new boolean[GRID][GRID];
        // Horizontal bar at top
        for (int i = GRID / 2 - 3; i <= GRID / 2 + 3; i++) {
            // The bar on row 2 spans columns 1..7, and the stem runs down column 4 from row 2 to
            // 6.
            g[GRID / 2 - 2][i] = true;
        }
        // Vertical bar down
        for (int i = GRID / 2 - 2; i <= GRID / 2 + 2; i++) {
            g[i][GRID / 2] = true;
        }
        return g;
    }

    // 14: Small Cross (3x3 cross)
    private boolean[][] smallCross() {
        boolean[][] g = new boolean[GRID][GRID];
        // The centre plus its four neighbours, five cells in all.
        g[GRID / 2 - 1][GRID / 2] = true;
        g[GRID / 2 + 1][GRID / 2] = true;
        g[GRID / 2][GRID / 2 - 1] = true;
        g[GRID / 2][GRID / 2 + 1] = true;
        g[GRID / 2][GRID / 2] = true; // center dot
        return g;
    }

    /** Returns the 9x9 bitmask for the custom crosshair pattern of the
     *  active target type, falling back to the default pattern. */
    private boolean[][] getCustomGrid() {
        // PresetType's order is the situation order: 0 normal, 1 entity, 2 player.
        return getCustomGrid(getActivePresetType().ordinal());
    }

    /** The custom pattern of a situation (0 normal, 1 entity, 2 player), as it is drawn. */
    public static boolean[][] getCustomGrid(int situation) {
        PhantomHudConfig config = PhantomHudConfig.get();
        String data = switch (situation) {
            case 1 -> config.crosshairCustomEntity;
            case 2 -> config.crosshairCustomPlayer;
            default -> config.crosshairCustomNormal;
        };
        // Null or empty stored data falls back to DEFAULT_CUSTOM.
        if (data == null || data.isEmpty()) {
            data = DEFAULT_CUSTOM;
        }
        boolean[][] g = new boolean[GRID][GRID];
        // A row-major string where index i maps to row i / 9 and column i % 9, so index 40 is the
        // centre. A shorter string leaves the remaining cells off, characters past 81 are ignored,
        // and any character other than '1' is off.
        for (int i = 0; i < Math.min(data.length(), GRID * GRID); i++) {
            int gy = i / GRID;
            int gx = i % GRID;
            g[gy][gx] = data.charAt(i) == '1';
        }
        return g;
    }

    private PresetType getActivePresetType() {
        PhantomHudConfig config = PhantomHudConfig.get();
        Minecraft mc = Minecraft.getInstance();

        // Same hit test as getActivePreset. Keep the two in step so shape and colour come from the
        // same target type.
        if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) mc.hitResult;
            Entity entity = entityHit.getEntity();
            if (entity instanceof Player) {
                return PresetType.PLAYER;
            }
            return PresetType.ENTITY;
        }
        return PresetType.NORMAL;
    }

    /**
     * Selects both the stored preset index and the colour.
     */
    private enum PresetType { NORMAL, ENTITY, PLAYER }
}
