/*
 * Holds one shared instance of each HUD element type as a constant, plus a fixed-order list of all
 * eleven of them.
 */
package com.sollavan.phantomhud.client.hud;

import java.util.ArrayList;
import java.util.List;

public final class HudElements {

    public static final FpsHudElement FPS = new FpsHudElement();
    public static final PingHudElement PING = new PingHudElement();
    public static final ArmorHudElement ARMOR = new ArmorHudElement();
    public static final PotionHudElement POTION = new PotionHudElement();
    public static final CoordinatesHudElement COORDINATES = new CoordinatesHudElement();
    public static final RamUsageHudElement RAM_USAGE = new RamUsageHudElement();
    public static final BiomeHudElement BIOME = new BiomeHudElement();
    public static final DayCounterHudElement DAY_COUNTER = new DayCounterHudElement();
    public static final CpuUsageHudElement CPU_USAGE = new CpuUsageHudElement();
    public static final CpsHudElement CPS = new CpsHudElement();
    public static final KeystrokesHudElement KEYSTROKES = new KeystrokesHudElement();

    /**
     * List.of builds an unmodifiable list. It must stay below the constants, because a static
     * initializer may not use them by simple name before they are declared.
     */
    private static final List<TextHudElement> ALL = List.of(
            FPS, PING, ARMOR, POTION, COORDINATES, RAM_USAGE, BIOME, DAY_COUNTER, CPU_USAGE, CPS, KEYSTROKES
    );

    private HudElements() {
    }

    /**
     * Returns a fresh ArrayList on each call, so callers may sort or edit it without touching ALL.
     * The elements inside are still the shared instances.
     */
    public static List<TextHudElement> all() {
        return new ArrayList<>(ALL);
    }
}
