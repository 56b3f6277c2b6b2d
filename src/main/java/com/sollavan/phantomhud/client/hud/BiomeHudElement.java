/*
 * Builds a one-line label naming the biome at the player's current block. Its enabled flag, style
 * and position are mapped to the biome entries of the shared config, and setAnchor writes the
 * values that getX and getY read back.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/**
 * Shows the biome the player is currently standing in.
 */
public class BiomeHudElement extends TextHudElement {

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().biomeEnabled;
    }

    @Override
    public String getText() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return "Biome: Unknown";
        }
        Holder<Biome> biome = player.level().getBiome(player.blockPosition());
        // A biome holder may have no registry key, in which case "unknown" is shown. Otherwise the
        // full identifier, including its namespace, is used.
        String id = biome.unwrapKey()
                .map(key -> key.identifier().toString())
                .orElse("unknown");
        return "Biome: " + id;
    }

    @Override
    protected String getPlaceholderText() {
        return "Biome: Plains";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().biomeStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().biomeX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().biomeY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.biomeX = xFraction;
        config.biomeY = yFraction;
    }
}
