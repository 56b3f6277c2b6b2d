/*
 * Keeps every setting in one static instance that other code reads and mutates directly through
 * get(), and writes it as pretty JSON with Gson. load() replaces the instance: it first puts
 * defaults in place and then swaps in the parsed file if there is one. save() serialises whatever
 * get() returns. Nothing saves on its own, so callers change fields and then call save().
 */
package com.sollavan.phantomhud.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sollavan.phantomhud.client.gui.ThemePreset;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Every setting of the mod, kept as one instance and written with Gson to phantom-hud.json in the
 * loader's config dir. Anchors (X, Y) are fractions of the GUI size.
 */
public class PhantomHudConfig {

    /**
     * Pretty printing keeps the file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This stays null until the first get() or load().
     */
    private static PhantomHudConfig instance;

    public boolean fpsEnabled = true;
    /**
     * The X and Y anchors are fractions of the GUI width and height.
     */
    public double fpsX = 0.01, fpsY = 0.02;
    public HudElementStyle fpsStyle = new HudElementStyle();

    public boolean pingEnabled = true;
    public double pingX = 0.01, pingY = 0.10;
    public HudElementStyle pingStyle = new HudElementStyle();

    public boolean armorEnabled = true;
    public double armorX = 0.80, armorY = 0.02;
    public HudElementStyle armorStyle = new HudElementStyle();
    public boolean armorVertical = false;
    /** 0 none, 1 points left, 2 percent left. */
    public int armorDurabilityMode = 1;

    public boolean potionEnabled = true;
    public double potionX = 0.88, potionY = 0.17;
    public HudElementStyle potionStyle = new HudElementStyle();

    public boolean coordinatesEnabled = true;
    public double coordinatesX = 0.01, coordinatesY = 0.18;
    public HudElementStyle coordinatesStyle = new HudElementStyle();

    public boolean ramUsageEnabled = false;
    public double ramUsageX = 0.01, ramUsageY = 0.42;
    public HudElementStyle ramUsageStyle = new HudElementStyle();

    public boolean biomeEnabled = false;
    public double biomeX = 0.01, biomeY = 0.26;
    public HudElementStyle biomeStyle = new HudElementStyle();

    public boolean dayCounterEnabled = false;
    public double dayCounterX = 0.01, dayCounterY = 0.34;
    public HudElementStyle dayCounterStyle = new HudElementStyle();

    public boolean cpuUsageEnabled = false;
    public double cpuUsageX = 0.01, cpuUsageY = 0.50;
    public HudElementStyle cpuUsageStyle = new HudElementStyle();

    public boolean cpsEnabled = false;
    public double cpsX = 0.01, cpsY = 0.58;
    public HudElementStyle cpsStyle = new HudElementStyle();

    public boolean keystrokesEnabled = false;
    public double keystrokesX = 0.82, keystrokesY = 0.55;
    public HudElementStyle keystrokesStyle = new HudElementStyle();

    public boolean crosshairEnabled = true;
    public double crosshairSize = 1.0;
    /** Preset index per target, 0 to 14, or 15 for the drawn pattern. */
    public int crosshairNormal = 0, crosshairEntity = 0, crosshairPlayer = 0;
    /**
     * ARGB colours with the alpha in the top byte, so 0xFFFF0000 is opaque red.
     */
    public int crosshairColorNormal = 0xFFFFFFFF, crosshairColorEntity = 0xFFFF0000, crosshairColorPlayer = 0xFF00FF00;
    /** 81 characters of '0'/'1', row-major; empty means the default pattern. */
    public String crosshairCustomNormal = "", crosshairCustomEntity = "", crosshairCustomPlayer = "";

    public boolean perfNoParticles = false;
    public boolean perfFrustumCulling = false;
    public boolean perfOcclusionCulling = false;
    public boolean perfCaveCulling = false;
    public boolean perfShadowDownscaler = false;
    public double perfShadowDownscaleAmount = 0.5;

    public boolean fullbright = false;
    /** GLFW key codes. */
    public int fullbrightKeyCode = GLFW.GLFW_KEY_G;
    /**
     * GLFW_KEY_RIGHT_SHIFT is 344 and GLFW_KEY_G is 71, the codes the tests press.
     */
    public int openMenuKeyCode = GLFW.GLFW_KEY_RIGHT_SHIFT;

    /**
     * Gson writes enums by constant name, so the file holds, for example, "themePreset": "GOLD".
     */
    public ThemePreset themePreset = ThemePreset.DEFAULT;

    public boolean viewModelEnabled = true;
    /**
     * These have no initialiser, so they start at 0.0.
     */
    public double leftArmPosX, leftArmPosY, leftArmPosZ, leftArmRotX, leftArmRotY, leftArmRotZ;
    public double leftArmScale = 1.0;
    public double rightArmPosX, rightArmPosY, rightArmPosZ, rightArmRotX, rightArmRotY, rightArmRotZ;
    public double rightArmScale = 1.0;

    /**
     * A lazy load, so code that runs before the client initialiser still gets a usable instance.
     */
    public static PhantomHudConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /** Reads the file again; a missing or unreadable file gives the defaults. */
    public static void load() {
        Path file = file();
        // Defaults go in first, so a parse error or an empty file leaves them in place. Gson
        // builds its result through the no-argument constructor, so any key missing from the file
        // also keeps its field's default.
        instance = new PhantomHudConfig();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                PhantomHudConfig read = GSON.fromJson(reader, PhantomHudConfig.class);
                // Gson returns null for an empty file.
                if (read != null) {
                    instance = read;
                }
            } catch (IOException | JsonParseException e) {
                // Keeps the defaults.
            }
        }
    }

    public static void save() {
        Path file = file();
        try {
            // Creates the config dir, so the first save on a fresh game dir can succeed.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                // Goes through get(), so a save before any load writes the loaded or default
                // values rather than null.
                GSON.toJson(get(), writer);
            }
        } catch (IOException e) {
            // A failed write is rethrown unchecked, whereas a failed read falls back to the
            // defaults.
            throw new UncheckedIOException(e);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("phantom-hud.json");
    }
}
