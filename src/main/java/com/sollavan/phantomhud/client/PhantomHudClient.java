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
import net.minecraft.client.OptionInstance;
import net.minecraft.resources.Identifier;

/** The mod's start: loads the config, applies its theme, registers the HUD and the keys. */
public class PhantomHudClient implements ClientModInitializer {

    public static final String MOD_ID = "phantom-hud";
    /** Far above the brightness slider's 1.0, so even unlit blocks show. */
    private static final double FULLBRIGHT_GAMMA = 16.0;

    private boolean menuKeyWasDown;
    private boolean fullbrightKeyWasDown;
    /** The gamma from before fullbright raised it; null while fullbright is not applied. */
    private Double gammaBeforeFullbright;

    @Override
    public void onInitializeClient() {
        PhantomHudConfig.load();
        PhantomHudConfig.get().themePreset.apply();
        for (TextHudElement element : HudElements.all()) {
            String name = element.getClass().getSimpleName().replace("HudElement", "").toLowerCase(Locale.ROOT);
            HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, name), element);
        }
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "crosshair"), new CrosshairHudElement());
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
    }

    private void onEndTick(Minecraft client) {
        PhantomHudConfig config = PhantomHudConfig.get();
        boolean inGame = client.gui.screen() == null;

        // Keys are polled once a tick; only the tick they go down counts.
        boolean menuKeyDown = InputConstants.isKeyDown(client.getWindow(), config.openMenuKeyCode);
        if (menuKeyDown && !menuKeyWasDown && inGame) {
            client.setScreenAndShow(new PhantomHudScreen());
        }
        menuKeyWasDown = menuKeyDown;

        boolean fullbrightKeyDown = InputConstants.isKeyDown(client.getWindow(), config.fullbrightKeyCode);
        if (fullbrightKeyDown && !fullbrightKeyWasDown && inGame) {
            config.fullbright = !config.fullbright;
            PhantomHudConfig.save();
        }
        fullbrightKeyWasDown = fullbrightKeyDown;

        // The Display tab's card changes config.fullbright too, so gamma follows the setting.
        OptionInstance<Double> gamma = client.options.gamma();
        if (config.fullbright && gammaBeforeFullbright == null) {
            gammaBeforeFullbright = gamma.get();
            gamma.set(FULLBRIGHT_GAMMA);
        } else if (!config.fullbright && gammaBeforeFullbright != null) {
            gamma.set(gammaBeforeFullbright);
            gammaBeforeFullbright = null;
        }
    }
}
