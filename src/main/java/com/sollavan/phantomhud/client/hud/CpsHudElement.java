/*
 * Counts clicks over a sliding one-second window kept in a static deque shared by every instance.
 * recordClick appends the current time and trims stale entries. getCps trims again before
 * counting, so the value drops back even when no new clicks arrive.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows clicks-per-second. Clicks are recorded via the static
 * {@link #recordClick()} method.
 */
public class CpsHudElement extends TextHudElement {

    private static final long WINDOW_MS = 1000L;
    /**
     * Timestamps in the order they were recorded. prune removes only from the front.
     */
    private static final Deque<Long> clicks = new ArrayDeque<>();

    /** Records a click at the current time. */
    public static void recordClick() {
        long now = System.currentTimeMillis();
        clicks.addLast(now);
        prune(now);
    }

    private static void prune(long now) {
        // The comparison is strict, so a click exactly WINDOW_MS old is kept. A click at 1000
        // still counts at 2000 and is dropped at 2001.
        while (!clicks.isEmpty() && now - clicks.peekFirst() > WINDOW_MS) {
            clicks.removeFirst();
        }
    }

    /** @return the current CPS — total clicks recorded in the last second. */
    public static int getCps() {
        prune(System.currentTimeMillis());
        return clicks.size();
    }

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().cpsEnabled;
    }

    @Override
    public String getText() {
        return "CPS: " + getCps();
    }

    @Override
    protected String getPlaceholderText() {
        return "CPS: 0";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().cpsStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().cpsX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().cpsY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.cpsX = xFraction;
        config.cpsY = yFraction;
    }
}
