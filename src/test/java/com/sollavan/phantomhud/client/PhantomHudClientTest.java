/*
 * Drives the real game through text commands in a fresh temp game dir for each test, and checks
 * drawn frames, the open screen, gamma readings and the saved file. Keys use GLFW codes: 344 is
 * right shift, 256 is Escape and 71 is G. Clicks use GUI coordinates.
 */
package com.sollavan.phantomhud.client;

import static com.sollavan.phantomhud.client.Game.assertHides;
import static com.sollavan.phantomhud.client.Game.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PhantomHudClientTest {

    @TempDir
    Path dir;

    /**
     * Puts the file where PhantomHudConfig looks for it, inside the game dir's config dir.
     */
    private void writeConfig(String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/phantom-hud.json"), json);
    }

    @Test
    void startLoadsTheSavedConfigAppliesItsThemeAndRegistersEveryElement() throws IOException {
        // The JSON is partial; every key it omits keeps its default. It switches on each element
        // that is off by default and picks the GOLD theme.
        writeConfig("""
                {"ramUsageEnabled": true, "biomeEnabled": true, "dayCounterEnabled": true, "cpuUsageEnabled": true,
                 "cpsEnabled": true, "keystrokesEnabled": true, "themePreset": "GOLD"}""");
        Game game = new Game(dir);
        // Sets the ping, a helmet and an effect, so the ping, armor and potion elements have
        // something to draw.
        game.run("ping 30", "armor head diamond_helmet 0 363", "effect speed 200");
        assertShows(game.frame(), "\"60 FPS\"", "\"30 ms\"", "minecraft:diamond_helmet", "minecraft:mob_effect/speed",
                "\"X: 0 Y: 64 Z: 0\"", "\"RAM: ", "\"Biome: minecraft:plains\"", "\"Day: 0\"", "\"CPU: ",
                "\"CPS: ", "\"LMB\"", "fill 212 111 214 113 #FFFFFFFF");
        // Opens the menu so its Done button, drawn in the theme's accent, appears in the frame.
        game.run("key 344");
        // GOLD's dark accent is the Done button's colour.
        assertShows(game.frame(), "fill 296 192 392 216 #FFB88600");
    }

    @Test
    void menuKeyOpensTheMenuWhoseTabsSwitchAndDoneSavesAndCloses() {
        Game game = new Game(dir);
        game.run("key 344");
        assertEquals("screen PhantomHudScreen", game.screen());
        assertShows(game.frame(), "\"No Particles\"", "\"Cave Culling\"");
        // The sidebar tabs are at x 40; y 100, 140 and 180 pick the following tabs in turn.
        game.run("click 40 100");
        assertShows(game.frame(), "\"Fullbright\"", "\"Color Preset\"", "\"View Model\"");
        game.run("click 40 140");
        assertShows(game.frame(), "\"FPS\"", "\"Potions\"");
        game.run("click 40 180");
        assertShows(game.frame(), "\"Use Edit HUD to drag elements\"");
        // Done; it closes the menu and writes the config file.
        game.run("click 340 205");
        assertEquals("screen none", game.screen());
        assertTrue(Files.exists(dir.resolve("config/phantom-hud.json")));
    }

    @Test
    void menuKeyOpensTheMenuOncePerPressAndOnlyInGame() {
        Game game = new Game(dir);
        // The second 344 arrives while the menu is open, so onEndTick ignores it.
        game.run("key 344", "click 40 100", "key 344");
        // Still the same menu on its Display tab: the key did nothing while a screen was open.
        assertShows(game.frame(), "\"Fullbright\"");
        // The key is held down, not tapped, so the menu opens on the first tick and the held state
        // is remembered through the next ticks.
        game.run("key 256", "press 344", "tick 5");
        assertEquals("screen PhantomHudScreen", game.screen());
        // After Escape the key is still down, so no new press begins and the menu stays closed.
        game.run("key 256", "tick 5");
        // Held down all along, the key does not open the menu again.
        assertEquals("screen none", game.screen());
    }

    @Test
    void fullbrightRaisesTheGammaTheGameReadsFromTheKeyOrTheCardAndKeepsTheUsersOwn() {
        Game game = new Game(dir);
        // The user's gamma is 0.8; pressing G makes the game read 16.0 instead.
        game.run("gamma 0.8", "key 71");
        assertEquals(List.of("gamma 16.0"), game.run("gamma"));
        game.run("key 71");
        assertEquals(List.of("gamma 0.8"), game.run("gamma"));
        // Opens the Display tab and clicks its Fullbright switch, which sets the same flag as the
        // key.
        game.run("key 344", "click 40 100", "click 150 118", "tick");
        assertEquals(List.of("gamma 16.0"), game.run("gamma"));
        // The key does nothing while a screen is open.
        game.run("key 71");
        assertEquals(List.of("gamma 16.0"), game.run("gamma"));
        game.run("click 150 118", "tick");
        assertEquals(List.of("gamma 0.8"), game.run("gamma"));
        // Saved on, it is on from the start.
        game.run("click 150 118");
        game.restart();
        assertEquals(List.of("gamma 16.0"), game.run("gamma"));
    }

    @Test
    void settingsSurviveARestart() {
        Game game = new Game(dir);
        // Turns on No Particles, switches FPS off on the HUD tab, and closes with Done, which
        // saves.
        game.run("key 344", "click 170 118", "click 40 140", "click 150 118", "click 340 205");
        game.restart();
        game.run("particle 3");
        // No Particles survives the restart: the particle spawned just before is not counted.
        assertEquals(List.of("particles 0"), game.run("particles"));
        assertHides(game.frame(), "FPS");
    }

    @Test
    void aMissingOrUnreadableConfigGivesTheDefaults() throws IOException {
        Game game = new Game(dir);
        // With no config file, the FPS text uses the default style: white with a shadow.
        assertShows(game.frame(), "text 7 8 #FFFFFFFF shadow \"60 FPS\"");
        // A file that fails to parse gives the defaults too, and the menu key still opens the
        // menu.
        writeConfig("{ not json");
        game.restart();
        assertShows(game.frame(), "text 7 8 #FFFFFFFF shadow \"60 FPS\"");
        game.run("key 344");
        assertEquals("screen PhantomHudScreen", game.screen());
    }
}
