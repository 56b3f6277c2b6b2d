/*
 * Loads the saved config, applies its theme, registers the HUD elements, and then polls two keys
 * at the end of every client tick. HudElements.all() supplies the text elements, and the crosshair
 * element is added after them. The tick handler reads the shared PhantomHudConfig instance on each
 * call, so key rebinds and the fullbright flag take effect on the next tick. Each key fires once
 * per press, and only while no screen is open.
 */
package com.sollavan.phantomhud.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.gui.PhantomHudScreen;
import com.sollavan.phantomhud.client.hud.CrosshairHudElement;
import com.sollavan.phantomhud.client.hud.HudElements;
import com.sollavan.phantomhud.client.hud.TextHudElement;

import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/** The mod's start: loads the config, applies its theme, registers the HUD and the keys. */
public class PhantomHudClient implements ClientModInitializer {

    /**
     * The namespace of every HUD element id; the config file name is written out separately in
     * PhantomHudConfig.
     */
    public static final String MOD_ID = "phantom-hud";

    /**
     * Each key's state on the previous tick, which is needed to see a press begin.
     */
    private boolean menuKeyWasDown;
    private boolean fullbrightKeyWasDown;

    @Override
    public void onInitializeClient() {
        PhantomHudConfig.load();
        // Theme's colours are set from the saved preset before any screen or element draws with
        // them.
        PhantomHudConfig.get().themePreset.apply();
        for (TextHudElement element : HudElements.all()) {
            // The id comes from the class name: CpsHudElement gives "cps", registered as
            // phantom-hud:cps.
            String name = element.getClass().getSimpleName().replace("HudElement", "").toLowerCase(Locale.ROOT);
            HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, name), element);
        }
        // The crosshair is added after every text element.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "crosshair"), new CrosshairHudElement());
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
    }

    private void onEndTick(Minecraft client) {
        PhantomHudConfig config = PhantomHudConfig.get();
        boolean inGame = client.gui.screen() == null;

        // Keys are polled once a tick; only the tick they go down counts.
        boolean menuKeyDown = InputConstants.isKeyDown(client.getWindow(), config.openMenuKeyCode);
        // Fires only on the tick the key goes down, so holding the key does not reopen the menu
        // once it is closed.
        if (menuKeyDown && !menuKeyWasDown && inGame) {
            client.setScreenAndShow(new PhantomHudScreen());
        }
        // This is updated even while a screen is open, so a key held through Escape stays marked
        // as down and cannot fire on the later tick.
        menuKeyWasDown = menuKeyDown;

        boolean fullbrightKeyDown = InputConstants.isKeyDown(client.getWindow(), config.fullbrightKeyCode);
        if (fullbrightKeyDown && !fullbrightKeyWasDown && inGame) {
            // FullbrightMixin reads this flag on each gamma read, and saving here keeps the key's
            // toggle across a restart.
            config.fullbright = !config.fullbright;
            PhantomHudConfig.save();
        }
        fullbrightKeyWasDown = fullbrightKeyDown;
    }
}
