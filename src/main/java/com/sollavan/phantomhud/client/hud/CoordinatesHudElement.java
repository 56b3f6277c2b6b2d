/*
 * Formats the player's position as whole-number X, Y and Z values and ties its enabled flag, style
 * and anchor to the coordinates entries of the shared config.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Shows the player's current X / Y / Z position.
 */
public class CoordinatesHudElement extends TextHudElement {

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().coordinatesEnabled;
    }

    @Override
    public String getText() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            // Without a player, this matches the placeholder and reads as the origin.
            return "X: 0 Y: 0 Z: 0";
        }
        // Math.round rounds halves upward, so 10.5 shows 11 and -10.5 shows -10. Flooring, as for
        // the block the player stands in, would give -11.
        int x = (int) Math.round(player.getX());
        int y = (int) Math.round(player.getY());
        int z = (int) Math.round(player.getZ());
        return "X: " + x + " Y: " + y + " Z: " + z;
    }

    @Override
    protected String getPlaceholderText() {
        return "X: 0 Y: 0 Z: 0";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().coordinatesStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().coordinatesX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().coordinatesY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.coordinatesX = xFraction;
        config.coordinatesY = yFraction;
    }
}
