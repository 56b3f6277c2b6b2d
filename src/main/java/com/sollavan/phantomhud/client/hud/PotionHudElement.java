/*
 * Draws one row per active status effect, each an effect sprite followed by its remaining time as
 * m:ss, or a "No Effects" line when the list is empty. getEffects copies the local player's active
 * effects on every call, so getText, computeBounds and render each take their own snapshot.
 * getText returns empty text when there are no effects, which makes extractRenderState skip
 * drawing. The "No Effects" line therefore appears only when render is called from elsewhere.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Shows active potion effects as sprite icons (vanilla Hud icon method) with durations next
 * to them, stacked vertically.
 */
public class PotionHudElement extends TextHudElement {

    /**
     * Unscaled pixel sizes: PAD insets the content, GAP separates rows, and each row is BOX_H tall
     * with an ICON-sized sprite.
     */
    private static final int PAD = 3;
    private static final int GAP = 3;
    private static final int BOX_H = 18;
    private static final int ICON = 18;

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().potionEnabled;
    }

    /** Integration text; actual icons are drawn in {@link #render}. */
    @Override
    public String getText() {
        return getEffects().isEmpty() ? "" : "Potions";
    }

    @Override
    protected String getPlaceholderText() {
        return "Potions";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().potionStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().potionX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().potionY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.potionX = xFraction;
        config.potionY = yFraction;
    }

    private List<MobEffectInstance> getEffects() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            // With no player, the list is empty and the element falls back to the "No Effects"
            // sizing.
            return new ArrayList<>();
        }
        // Copies into a new list so the loops below iterate a snapshot rather than the player's
        // own collection.
        return new ArrayList<>(player.getActiveEffects());
    }

    /**
     * There are 20 ticks per second; for example, 1250 ticks gives 62 s, shown as 1:02. Negative
     * durations clamp to 0:00.
     */
    private static String formatDuration(int ticks) {
        int seconds = Math.max(0, ticks / 20);
        int m = seconds / 60;
        int s = seconds % 60;
        return m + ":" + (s < 10 ? "0" : "") + s;
    }

    @Override
    public Rect computeBounds(String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        List<MobEffectInstance> effects = getEffects();
        // count is at least 1, so the empty case still gets one row's height.
        int count = effects.isEmpty() ? 1 : effects.size();
        int textW = 0;
        // Text width follows the widest duration string, so every row's time fits.
        for (MobEffectInstance e : effects) {
            textW = Math.max(textW, font.width(formatDuration(e.getDuration())));
        }
        // Slot width is the 18-pixel icon plus 6, leaving 3 on each side once the icon is centred
        // in render. With no effects the box fits the "No Effects" line instead. PAD insets both
        // sides.
        int iconW = ICON + 6;
        int contentW = effects.isEmpty() ? font.width("No Effects") : iconW + textW;
        // Unlike the base class, PAD is scaled along with the content.
        int boxW = (int) ((contentW + 2 * PAD) * style.scale);
        int boxH = (int) ((BOX_H + 2 * PAD) * style.scale);
        if (count > 1) {
            // Each row takes BOX_H + 2*PAD + GAP, minus one trailing gap; for example, 3 effects
            // give 3 * (18 + 6 + 3) - 3 = 78 unscaled. With one row the formula also gives 24.
            boxH = (int) ((count * (BOX_H + 2 * PAD + GAP) - GAP) * style.scale);
        }
        int x = (int) Math.round(getX() * screenWidth);
        int y = (int) Math.round(getY() * screenHeight);
        // The box is clamped on screen as in the base class, and one taller than the screen is
        // pinned to the top.
        x = Math.max(0, Math.min(x, screenWidth - boxW));
        y = Math.max(0, Math.min(y, screenHeight - boxH));
        return new Rect(x, y, boxW, boxH);
    }

    @Override
    public Rect render(GuiGraphicsExtractor graphics, String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        List<MobEffectInstance> effects = getEffects();

        Rect box = computeBounds(text, font, screenWidth, screenHeight);

        if (style.drawBackground) {
            int bg = style.backgroundColor & 0xFFFFFF
                    | Math.max(0, Math.min(255, (int) (style.backgroundOpacity * 255.0F))) << 24;
            graphics.fill(box.x(), box.y(), box.x() + box.width(), box.y() + box.height(), bg);
        }

        graphics.pose().pushMatrix();
        if (style.scale != 1.0F) {
            graphics.pose().scale(style.scale, style.scale);
        }

        // Converts the box corner to unscaled units and insets it by PAD, since the pose scale
        // applies to everything drawn after this.
        int cx = (int) (box.x() / style.scale) + PAD;
        int cy = (int) (box.y() / style.scale) + PAD;

        if (effects.isEmpty()) {
            // No effects placeholder
            graphics.text(font, "No Effects", cx, cy + (BOX_H - font.lineHeight) / 2, style.textColor, style.textShadow);
        } else {
            for (MobEffectInstance e : effects) {
                Identifier sprite = Hud.getMobEffectSprite(e.getEffect());
                int w = ICON + 6;

                // Subtle per-row background.
                if (style.drawBackground) {
                    // The tint uses a fixed alpha of 0x22 regardless of backgroundOpacity.
                    graphics.fill(cx, cy, cx + w, cy + BOX_H,
                            style.backgroundColor & 0xFFFFFF | 0x22000000);
                }

                // Centres the sprite in its slot: (24 - 18) / 2 = 3 horizontally and 0 vertically.
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, cx + (w - ICON) / 2, cy + (BOX_H - ICON) / 2, ICON, ICON);
                String duration = formatDuration(e.getDuration());
                // The duration starts right after the 24-wide slot and is vertically centred in
                // the 18-pixel row.
                graphics.text(font, duration, cx + w, cy + (BOX_H - font.lineHeight) / 2, style.textColor,
                        style.textShadow);
                // Advances by the same pitch computeBounds uses, so rows line up with the computed
                // box height.
                cy += BOX_H + 2 * PAD + GAP;
            }
        }

        graphics.pose().popMatrix();
        return box;
    }
}
