package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** A single HUD widget placed on screen by its anchor fractions. */
public abstract class TextHudElement implements HudElement {

    private static final int PADDING = 3;

    /**
     * Pixel rectangle of a rendered element, used for hit-testing.
     */
    public record Rect(int x, int y, int width, int height) {
        public boolean contains(double px, double py) {
            // Both edges are inclusive, so a point exactly on the right or bottom edge counts as a
            // hit.
            return px >= x && px <= x + width && py >= y && py <= y + height;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn while any screen is open.
        if (minecraft.gui.screen() != null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        String text = getText();
        // Null or empty text is how elements hide themselves for a frame.
        if (text == null || text.isEmpty()) {
            return;
        }
        // Dimensions are GUI-scaled units, the same space the anchor fractions map into.
        render(graphics, text, minecraft.font, graphics.guiWidth(), graphics.guiHeight());
    }

    /**
     * Renders this element with full positioning from the chosen anchor fractions, style,
     * background and scale. Returns the drawn pixel rectangle for hit-testing.
     *
     * @param text text to draw (usually {@link #getText()})
     */
    public Rect render(GuiGraphicsExtractor graphics, String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        Rect box = computeBounds(text, font, screenWidth, screenHeight);

        if (style.drawBackground) {
            int bg = withAlpha(style.backgroundColor, style.backgroundOpacity);
            graphics.fill(box.x(), box.y(), box.x() + box.width(), box.y() + box.height(), bg);
        }

        // Text is drawn in the scaled pose, so its coordinates are divided by scale. E.g. box x
        // 100 at scale 2 gives (103)/2 = 51, landing at screen x 102.
        graphics.pose().pushMatrix();
        if (style.scale != 1.0F) {
            graphics.pose().scale(style.scale, style.scale);
        }
        graphics.text(font, text, (int) ((box.x() + PADDING) / style.scale), (int) ((box.y() + PADDING) / style.scale),
                style.textColor, style.textShadow);
        graphics.pose().popMatrix();

        return box;
    }

    private static int withAlpha(int color, float opacity) {
        // Opacity 0..1 becomes an alpha byte, clamped for out-of-range values; e.g. 0.25 gives 63.
        // The color's own alpha is discarded.
        int alpha = Math.max(0, Math.min(255, (int) (opacity * 255.0F)));
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Computes the pixel rect this element occupies (accounting for scale) without drawing. */
    public Rect computeBounds(String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        // Text size is scaled, but the PADDING added on each side stays unscaled.
        int textWidth = (int) (font.width(text) * style.scale);
        int textHeight = (int) (font.lineHeight * style.scale);
        int boxWidth = textWidth + PADDING * 2;
        int boxHeight = textHeight + PADDING * 2;
        // Anchor fraction times screen size, rounded; e.g. 0.5 on a width of 427 gives 214.
        int x = (int) Math.round(getX() * screenWidth);
        int y = (int) Math.round(getY() * screenHeight);
        // Keep the rect on screen.
        x = Math.max(0, Math.min(x, screenWidth - boxWidth));
        y = Math.max(0, Math.min(y, screenHeight - boxHeight));
        return new Rect(x, y, boxWidth, boxHeight);
    }

    /** Text used for previews; falls back to the placeholder when there is no live text. */
    public String getPreviewText() {
        // Calls getText again, so any caching or throttling in it applies here too.
        String live = getText();
        return live != null && !live.isEmpty() ? live : getPlaceholderText();
    }

    /** Whether this element is enabled by the user (global). */
    public abstract boolean isEnabled();

    /** The text to display, or null if nothing should be shown this frame. */
    public abstract String getText();

    /** A representative placeholder used when {@link #getText()} is null/empty (for preview). */
    protected abstract String getPlaceholderText();

    /** This element's per-element style. */
    public abstract HudElementStyle getStyle();

    /** Anchor fractions (0 = top/left, 1 = bottom/right) persisted per element. */
    public abstract double getX();

    public abstract double getY();

    /** Persists the chosen anchor fractions for this element. */
    public abstract void setAnchor(double xFraction, double yFraction);
}
