/*
 * Checks each HUD element's drawn output in frames from a fresh Game, switching elements through
 * the shared PhantomHudConfig and feeding game state such as frame rate, ping, armor, effects,
 * position, time and input through Game commands. Each left-hand element keeps its own row: ping,
 * hidden by default, leaves y 27 empty while coordinates still draw at 46.
 */
package com.sollavan.phantomhud.client.hud;

import static com.sollavan.phantomhud.client.Game.assertHides;
import static com.sollavan.phantomhud.client.Game.assertShows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollavan.phantomhud.client.Game;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudElementsTest {

    @TempDir
    Path dir;
    private Game game;
    private PhantomHudConfig config;

    @BeforeEach
    void start() {
        game = new Game(dir);
        config = PhantomHudConfig.get();
    }

    /**
     * Used where the drawn number depends on the machine, such as memory and CPU load.
     */
    private static void assertMatches(List<String> frame, String regex) {
        assertTrue(frame.stream().anyMatch(line -> line.matches(regex)), () -> regex + " not in " + frame);
    }

    @Test
    void fpsShowsTheFrameRate() {
        game.run("fps 144");
        assertShows(game.frame(), "text 7 8 #FFFFFFFF shadow \"144 FPS\"");
    }

    @Test
    void pingShowsTheLatencyAndHidesWithNoConnection() {
        assertHides(game.frame(), " ms\"");
        game.run("ping 42");
        assertShows(game.frame(), "text 7 27 #FFFFFFFF shadow \"42 ms\"");
        game.run("ping off");
        assertHides(game.frame(), " ms\"");
    }

    @Test
    void armorShowsEachPieceWithItsDurabilityInTheChosenMode() {
        assertHides(game.frame(), "item ");
        // Damage 100 of a 363 maximum leaves 263, drawn above the helmet's icon; the boots' icon
        // sits 18 px to its right at 363.
        game.run("armor head diamond_helmet 100 363", "armor feet leather_boots 0 0");
        assertShows(game.frame(), "fill 342 5 396 37 #66000000", "text 345 8 #FFFFFFFF shadow \"263\"",
                "item 345 18 minecraft:diamond_helmet", "item 363 18 minecraft:leather_boots");
        config.armorDurabilityMode = 2;
        // Mode 2 shows what is left as a share: 263 / 363 = 72.45%, drawn as 72%.
        assertShows(game.frame(), "text 345 8 #FFFFFFFF shadow \"72%\"");
        config.armorDurabilityMode = 0;
        List<String> frame = game.frame();
        // Mode 0 drops the labels, which lifts the icons to the top row at y 8.
        assertShows(frame, "item 345 8 minecraft:diamond_helmet");
        assertHides(frame, "72%");
        game.run("armor head none", "armor feet none", "key 344", "click 140 205");
        // The HUD editor shows "No Armor" inside the box, with labels off and in a column alike.
        assertShows(game.frame(), "fill 342 5 396 27 #66000000", "text 345 8 #FFFFFFFF shadow \"No Armor\"");
        config.armorVertical = true;
        assertShows(game.frame(), "fill 342 5 396 27 #66000000");
    }

    @Test
    void potionsShowEachEffectsIconAndTimeAndHideTheGamesOwnDisplay() {
        game.run("effect speed 1250", "effect jump_boost 300");
        List<String> frame = game.frame();
        // Ticks are shown as minutes and seconds: 1250 / 20 = 62.5 s gives 1:02, and 300 / 20 = 15
        // s gives 0:15.
        assertShows(frame, "sprite 379 44 18 18 minecraft:mob_effect/speed", "text 400 48 #FFFFFFFF shadow \"1:02\"",
                "sprite 379 71 18 18 minecraft:mob_effect/jump_boost", "text 400 75 #FFFFFFFF shadow \"0:15\"");
        assertHides(frame, "sprite 402 1 ");
        game.run("tick 20");
        // 20 ticks later 1230 remain, 61.5 s, shown as 1:01, so part seconds are dropped.
        assertShows(game.frame(), "\"1:01\"");
        config.potionEnabled = false;
        assertShows(game.frame(), "sprite 402 1 18 18 minecraft:mob_effect/speed");
        config.potionEnabled = true;
        game.run("effect clear");
        assertHides(game.frame(), "sprite ");
        // The HUD editor shows "No Effects" inside the box.
        game.run("key 344", "click 140 205");
        assertShows(game.frame(), "fill 361 41 427 65 #66000000", "text 364 48 #FFFFFFFF shadow \"No Effects\"");
    }

    @Test
    void coordinatesRoundThePlayersPosition() {
        game.run("player 10.6 64 -1.5");
        // 10.6 becomes 11 and −1.5 becomes −1, so a half rounds toward positive infinity rather
        // than being floored.
        assertShows(game.frame(), "text 7 46 #FFFFFFFF shadow \"X: 11 Y: 64 Z: -1\"");
    }

    @Test
    void ramUsageShowsUsedAndMaxMemory() {
        config.ramUsageEnabled = true;
        assertMatches(game.frame(), "text 7 104 #FFFFFFFF shadow \"RAM: \\d+ / \\d+ MB\"");
    }

    @Test
    void biomeShowsTheBiomeAtThePlayer() {
        config.biomeEnabled = true;
        game.run("biome minecraft:desert");
        assertShows(game.frame(), "text 7 65 #FFFFFFFF shadow \"Biome: minecraft:desert\"");
    }

    @Test
    void dayCounterCountsWholeDays() {
        config.dayCounterEnabled = true;
        game.run("time 47999");
        // 47999 ticks is one tick short of two whole 24000-tick days.
        assertShows(game.frame(), "\"Day: 1\"");
        game.run("tick");
        assertShows(game.frame(), "text 7 85 #FFFFFFFF shadow \"Day: 2\"");
        // Sleeping moves the time of day on to the next morning, though not the game time.
        game.run("sleep");
        assertShows(game.frame(), "\"Day: 3\"");
    }

    @Test
    void cpuUsageShowsTheSystemLoad() {
        config.cpuUsageEnabled = true;
        // The [.,] class accepts either decimal mark, whichever the system locale uses.
        assertMatches(game.frame(), "text 7 123 #FFFFFFFF shadow \"CPU: \\d+[.,]\\d%\"");
    }

    @Test
    void cpsCountsEveryInGameLeftPressOverOneSecond() throws InterruptedException {
        config.cpsEnabled = true;
        game.run("click 100 100", "click 100 100");
        // A real wait past the one-second window lets the first two clicks age out.
        Thread.sleep(1100);
        assertShows(game.frame(), "\"CPS: 0\"");
        // The last click uses button 1, the right button, and is not counted.
        game.run("click 100 100", "click 100 100", "click 100 100", "click 100 100 1");
        assertShows(game.frame(), "text 7 142 #FFFFFFFF shadow \"CPS: 3\"");
        // A click made while the menu is open is not counted either.
        game.run("key 344", "click 300 300", "key 256");
        assertShows(game.frame(), "\"CPS: 3\"");
    }

    @Test
    void keystrokesLightUpWhileHeld() {
        config.keystrokesEnabled = true;
        // Keys that are up are filled with #33000000; 356 178 382 206 is the mouse button box that
        // the down command lights.
        assertShows(game.frame(), "fill 375 134 393 154 #33000000", "text 381 139 #FFFFFFFF plain \"W\"",
                "fill 356 178 382 206 #33000000");
        // No SPACE label is drawn while Space (32) is up.
        assertHides(game.frame(), "SPACE");
        game.run("press 87", "press 32", "down 100 100");
        assertShows(game.frame(), "fill 375 134 393 154 #FFFFFFFF", "fill 356 178 382 206 #FFFFFFFF",
                "\"SPACE\"");
        game.run("release 87", "up 100 100");
        assertShows(game.frame(), "fill 375 134 393 154 #33000000", "fill 356 178 382 206 #33000000");
        // At 1.5x the box grows with the keys (Space still held), and is kept on screen.
        config.keystrokesStyle.scale = 1.5F;
        // The grown box ends exactly at 427 240, the screen's corner, rather than running past it.
        assertShows(game.frame(), "fill 325 93 427 240 #66000000", "fill 329 207 422 237 #FFFFFFFF");
    }

    @Test
    void elementsDrawNothingWhileAScreenIsOpenOrWhenDisabled() {
        game.run("key 344");
        assertHides(game.frame(), "FPS\"");
        game.run("key 256");
        config.fpsEnabled = false;
        assertHides(game.frame(), "FPS\"");
    }
}
