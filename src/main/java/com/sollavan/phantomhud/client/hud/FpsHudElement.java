/*
 * Shows the client's current frames-per-second count as HUD text, with its enabled flag, style and
 * position kept in the shared config.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.Minecraft;

public class FpsHudElement extends TextHudElement {

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().fpsEnabled;
    }

    @Override
    public String getText() {
        // An int is always formatted, so getText never yields null or empty text, and the element
        // hides only when it is disabled or a screen is open.
        int fps = Minecraft.getInstance().getFps();
        return fps + " FPS";
    }

    @Override
    protected String getPlaceholderText() {
        // getPreviewText uses this only for null or empty live text, which this element never
        // produces.
        return "60 FPS";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().fpsStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().fpsX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().fpsY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.fpsX = xFraction;
        config.fpsY = yFraction;
    }
}
