/*
 * Shows the player's latency in milliseconds, read from the player-info entry the client
 * connection keeps for the local player's UUID. getPing returns -1 whenever the player, connection
 * or entry is missing. getText turns that into null, so the element is not drawn and previews fall
 * back to "20 ms".
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;

public class PingHudElement extends TextHudElement {

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().pingEnabled;
    }

    @Override
    public String getText() {
        int ping = getPing();
        if (ping < 0) {
            return null;
        }
        return ping + " ms";
    }

    @Override
    protected String getPlaceholderText() {
        return "20 ms";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().pingStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().pingX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().pingY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.pingX = xFraction;
        config.pingY = yFraction;
    }

    private static int getPing() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return -1;
        }
        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null) {
            return -1;
        }
        PlayerInfo playerInfo = connection.getPlayerInfo(minecraft.player.getUUID());
        if (playerInfo == null) {
            return -1;
        }
        // Negative latency is clamped to 0, so a real reading can never be mistaken for the -1
        // "unavailable" value.
        return Math.max(0, playerInfo.getLatency());
    }
}
