/*
 * Shows JVM heap in use against the maximum heap, in whole megabytes, and refreshes at most every
 * 2 seconds. The cached string and last-update time are static, so every instance shares them and
 * returns the cached text between refreshes.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

public class RamUsageHudElement extends TextHudElement {

    private static final long UPDATE_INTERVAL_MS = 2000;
    private static long lastUpdate = 0;
    private static String cachedText = "RAM: 0 / 0 MB";

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().ramUsageEnabled;
    }

    @Override
    public String getText() {
        long now = System.currentTimeMillis();
        // lastUpdate starts at 0, so the first call always refreshes. Between refreshes the last
        // formatted string is returned unchanged.
        if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
            lastUpdate = now;
            Runtime runtime = Runtime.getRuntime();
            // Used memory is the allocated heap minus its free part; for example, 512 MiB total
            // with 128 MiB free shows 384.
            long used = runtime.totalMemory() - runtime.freeMemory();
            long max = runtime.maxMemory();
            double usedMB = used / 1024.0 / 1024.0;
            double maxMB = max / 1024.0 / 1024.0;
            // %.0f rounds to whole megabytes.
            cachedText = String.format("RAM: %.0f / %.0f MB", usedMB, maxMB);
        }
        return cachedText;
    }

    @Override
    protected String getPlaceholderText() {
        return "RAM: 0 / 0 MB";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().ramUsageStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().ramUsageX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().ramUsageY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.ramUsageX = xFraction;
        config.ramUsageY = yFraction;
    }
}
