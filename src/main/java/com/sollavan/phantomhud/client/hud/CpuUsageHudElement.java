/*
 * Shows system CPU load as a percentage with one decimal place. The formatted text is cached in
 * static fields shared across instances and recomputed only once two seconds have passed since the
 * last refresh. The load is read by reflection through the JDK's extended operating-system bean,
 * and any failure yields 0.0.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;

/**
 * Shows the system-wide CPU load, read by reflection from
 * {@code com.sun.management.OperatingSystemMXBean} when available.
 *
 * The value is refreshed at most every two seconds; in between the
 * cached text is shown.
 */
public class CpuUsageHudElement extends TextHudElement {

    private static final long UPDATE_INTERVAL_MS = 2000L;

    /**
     * Starting at zero means the first getText call refreshes, because the current time minus zero
     * exceeds the interval.
     */
    private static long lastUpdate = 0L;
    private static String cachedText = "CPU: 0.0%";

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().cpuUsageEnabled;
    }

    @Override
    public String getText() {
        long now = System.currentTimeMillis();
        if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
            lastUpdate = now;
            // 12.345 becomes "CPU: 12.3%". String.format uses the default locale, so the decimal
            // separator may be a comma.
            cachedText = String.format("CPU: %.1f%%", getCpuUsage());
        }
        return cachedText;
    }

    @Override
    protected String getPlaceholderText() {
        return "CPU: 0.0%";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().cpuUsageStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().cpuUsageX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().cpuUsageY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.cpuUsageX = xFraction;
        config.cpuUsageY = yFraction;
    }

    private static double getCpuUsage() {
        try {
            OperatingSystemMXBean osBean =
                    ManagementFactory.getOperatingSystemMXBean();
            // The class is looked up by name, so a runtime without it, or a bean of another type,
            // gives 0.0 instead of failing.
            Class<?> clazz = Class.forName("com.sun.management.OperatingSystemMXBean");
            if (!clazz.isInstance(osBean)) {
                return 0.0;
            }
            Method method = clazz.getMethod("getSystemCpuLoad");
            double load = (Double) method.invoke(osBean);
            // getSystemCpuLoad returns a fraction from 0 to 1, or a negative value when
            // unavailable. Negatives map to 0, and 0.25 becomes 25.0.
            return load >= 0 ? load * 100.0 : 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }
}
