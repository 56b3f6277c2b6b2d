/*
 * Shows the current world day as HUD text, taken from the client level's day time. Its enabled
 * flag, style and anchor fractions are fields of the shared PhantomHudConfig object, which
 * setAnchor writes back to.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class DayCounterHudElement extends TextHudElement {

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().dayCounterEnabled;
    }

    @Override
    public String getText() {
        ClientLevel level = Minecraft.getInstance().level;
        // When no client level exists, this returns the same text as the placeholder, so the
        // element still draws "Day: 0" instead of hiding.
        if (level == null) {
            return "Day: 0";
        }
        // Day time counts ticks, moves on when players sleep, and a day is 24000 ticks, so integer
        // division gives completed days counted from zero; e.g. 50000 ticks shows "Day: 2".
        long day = level.getLevelData().getDayTime() / 24000L;
        return "Day: " + day;
    }

    @Override
    protected String getPlaceholderText() {
        return "Day: 0";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().dayCounterStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().dayCounterX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().dayCounterY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        // Writes straight into the shared config object, so getX and getY return the new fractions
        // from the next call on.
        config.dayCounterX = xFraction;
        config.dayCounterY = yFraction;
    }
}
