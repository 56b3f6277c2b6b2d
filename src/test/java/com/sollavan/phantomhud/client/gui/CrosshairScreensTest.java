package com.sollavan.phantomhud.client.gui;

import static com.sollavan.phantomhud.client.Game.assertHides;
import static com.sollavan.phantomhud.client.Game.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollavan.phantomhud.client.Game;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrosshairScreensTest {

    @TempDir
    Path dir;
    private Game game;

    /** Opens the crosshair settings from the HUD tab. */
    @BeforeEach
    void openCrosshairSettings() {
        game = new Game(dir);
        game.run("key 344", "click 40 140", "scroll 200 120 -27", "click 385 63");
        assertEquals("screen CrosshairSettingsScreen", game.screen());
    }

    private static PhantomHudConfig saved() {
        PhantomHudConfig.load();
        return PhantomHudConfig.get();
    }

    @Test
    void settingsSwitchTheCrosshairStepItsSizeAndCycleItsColour() {
        // The switch's knob is drawn whole at the on end of its track.
        assertShows(game.frame(), "fill 359 50 369 68 #FFFFFFFF");
        game.run("click 360 120", "click 360 120", "click 360 120", "click 360 120", "click 360 120");
        assertEquals(3.0, saved().crosshairSize);
        for (int i = 0; i < 6; i++) {
            game.run("click 330 120");
        }
        assertEquals(0.5, saved().crosshairSize);
        // Scrolled out of view, the switch takes no click where it was drawn.
        game.run("scroll 200 100 -6", "click 350 58");
        assertTrue(saved().crosshairEnabled);
        // Scrolled to the end, the swatches, the last row, stand just above Done.
        game.run("scroll 200 100 -19", "click 100 150");
        assertEquals(0xFFFF0000, saved().crosshairColorNormal);
        game.run("click 350 150");
        assertEquals(0xFF0000FF, saved().crosshairColorPlayer);
        game.run("key 256", "key 256", "key 256");
        // Size 0.5 gives 1 px cells, in the new colour.
        assertShows(game.frame(), "fill 213 116 214 117 #FFFF0000");
        game.run("key 344", "click 40 140", "scroll 200 120 -27", "click 385 63", "click 350 58");
        // Off: the 44 px track keeps its ends and the knob moves to the left end.
        assertShows(game.frame(), "fill 331 53 336 65 #FF1E1530", "fill 337 50 347 68 #FF6D28D9");
        game.run("key 256", "key 256", "key 256");
        assertHides(game.frame(), "#FFFF0000");
    }

    @Test
    void presetPickerSetsThePresetOfItsSituation() {
        game.run("click 100 180");
        assertEquals("screen CrosshairPresetScreen", game.screen());
        // Scrolled, a click on the header does not pick the tile under it.
        game.run("scroll 200 150 -20", "click 170 5");
        assertEquals("screen CrosshairPresetScreen", game.screen());
        game.run("scroll 200 150 20", "click 200 50");
        assertEquals("screen CrosshairSettingsScreen", game.screen());
        assertEquals(1, saved().crosshairNormal);
        game.run("key 256", "key 256", "key 256");
        assertShows(game.frame(), "fill 212 119 214 121 #FFFFFFFF");
        assertHides(game.frame(), "fill 212 111 214 113 #FFFFFFFF");
    }

    @Test
    void drawingOwnSetsCustomAndTheDrawnCellsBecomeTheCrosshairAndTheCustomTile() {
        game.run("click 300 219");
        assertEquals("screen CrosshairModeScreen", game.screen());
        game.run("click 100 50");
        assertEquals("screen CrosshairDrawScreen", game.screen());
        assertEquals(15, saved().crosshairPlayer);
        // It opens on the default pattern, whose second row has the middle cell.
        assertShows(game.frame(), "fill 204 50 221 67 #FFFFFFFF");
        game.run("click 140 40", "click 210 40", "click 210 40");
        assertEquals("100000000000010000", saved().crosshairCustomPlayer.substring(0, 18));
        game.run("key 256");
        assertEquals("screen CrosshairSettingsScreen", game.screen());
        game.run("key 256", "key 256", "key 256", "target player");
        assertShows(game.frame(), "fill 204 111 206 113 #FF00FF00");
        assertHides(game.frame(), "fill 212 111 214 113 #FF00FF00");

        String drawn = saved().crosshairCustomPlayer;
        PhantomHudConfig.get().crosshairCustomNormal = drawn;
        game.run("key 344", "click 40 140", "scroll 200 120 -27", "click 385 63", "click 100 180", "scroll 200 100 -22");
        // The Custom tile previews the drawn cells at 5 px each.
        assertShows(game.frame(), "fill 138 115 143 120 #FFFFFFFF");
        assertHides(game.frame(), "fill 158 115 163 120 #FFFFFFFF");
    }

    @Test
    void pickingAPresetFromTheModeChooserOpensThePickerForThatSituation() {
        game.run("click 200 230", "click 100 100");
        assertEquals("screen CrosshairPresetScreen", game.screen());
        game.run("click 200 50");
        assertEquals(1, saved().crosshairEntity);
        assertEquals(0, saved().crosshairNormal);
    }
}
