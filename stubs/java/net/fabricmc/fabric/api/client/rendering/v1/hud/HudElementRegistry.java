// Stand-in for Fabric API: only what Phantom HUD and the stand-in host call.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** The HUD elements mods add, drawn after the game's own HUD in the order they were added. */
public final class HudElementRegistry {

    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void addLast(Identifier id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) {
            throw new IllegalArgumentException("HUD element already registered: " + id);
        }
    }

    /** Stand-in host only: what the HUD draws. */
    public static Collection<HudElement> elements() {
        return ELEMENTS.values();
    }

    /** Stand-in host only: empties the registry for a fresh launch. */
    public static void reset() {
        ELEMENTS.clear();
    }
}
