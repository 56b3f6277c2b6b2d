/*
 * Drives the Shadow Downscaler and View Model settings screens with scripted input sent to a Game
 * host, then checks what the game reports it would draw. Each test builds a fresh Game over its
 * own temporary directory, and the screens, the host and these assertions all share the one
 * PhantomHudConfig.
 */
package com.sollavan.phantomhud.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sollavan.phantomhud.client.Game;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PerformanceScreensTest {

    @TempDir
    Path dir;

    @Test
    void shadowDownscalerSwitchAndDraggedAmountScaleTheEntityDrawDistance() {
        Game game = new Game(dir);
        game.run("entity 40 64 0", "entity 45 64 0");
        assertEquals(List.of("entity 40.0 64.0 0.0", "entity 45.0 64.0 0.0"), game.run("render"));
        // Key 344 is GLFW's Right Shift, the default menu key; the scroll brings the Shadow
        // Downscaler card under the click.
        game.run("key 344", "scroll 200 100 -20", "click 230 115");
        assertEquals("screen ShadowDownscalerSettingsScreen", game.screen());
        game.run("click 350 55", "drag 220 118 255 118", "key 256", "key 256");
        // Reloading first shows the dragged amount was written out, not only held in memory.
        PhantomHudConfig.load();
        assertEquals(0.65, PhantomHudConfig.get().perfShadowDownscaleAmount, 1e-9);
        // 0.65 of the 64 block reach is 41.6 blocks.
        assertEquals(List.of("entity 40.0 64.0 0.0"), game.run("render"));
    }

    @Test
    void viewModelSlidersAndResetsMoveTheArms() {
        Game game = new Game(dir);
        game.run("key 344", "click 40 100", "click 230 155");
        assertEquals("screen ViewModelSettingsScreen", game.screen());
        game.run("drag 260 36 319 36", "drag 100 238 133 238");
        assertEquals(List.of("arm right translate 1.810 -0.520 -0.720 rotate 0.0 0.0 0.0 scale 1.000",
                "arm left translate -1.420 -1.318 -1.825 rotate 0.0 0.0 0.0 scale 2.535"), game.run("arms"));
        game.run("click 340 36");
        assertEquals("arm right translate 0.560 -0.520 -0.720 rotate 0.0 0.0 0.0 scale 1.000", game.run("arms").get(0));
        // Scrolled, a click on the header does not reach the left Pos Y reset under it.
        game.run("click 120 70");
        String left = game.run("arms").get(1);
        game.run("scroll 200 100 -10", "click 190 10");
        assertEquals(left, game.run("arms").get(1));
        game.run("click 340 235");
        assertEquals("screen PhantomHudScreen", game.screen());
        PhantomHudConfig config = PhantomHudConfig.get();
        // With the mod's own offsets left at zero, the game's move 0.56 -0.52 -0.72 is turned 90
        // degrees about Y into -0.72 -0.52 -0.56 and then halved, giving the -0.36 -0.26 -0.28
        // expected below.
        config.rightArmRotY = 90;
        config.rightArmScale = 0.5;
        // Rotation and scale come after the move the mod adds and before the game's own.
        assertEquals("arm right translate -0.360 -0.260 -0.280 rotate 0.0 90.0 0.0 scale 0.500", game.run("arms").get(0));
        // With the view model off, the arm falls back to the game's own move, whatever rotation
        // and scale the config holds.
        config.viewModelEnabled = false;
        assertEquals("arm right translate 0.560 -0.520 -0.720 rotate 0.0 0.0 0.0 scale 1.000", game.run("arms").get(0));
    }
}
