/*
 * Checks the crosshair element by counting fill commands of one colour in a frame, each fill being
 * one square cell of the shape, with config fields set directly on the shared PhantomHudConfig
 * between frames. At size 1 a cell is 2 px, and the centre cell spans 212 119 to 214 121 on the
 * 427 by 240 screen.
 */
package com.sollavan.phantomhud.client.hud;

import static com.sollavan.phantomhud.client.Game.assertHides;
import static com.sollavan.phantomhud.client.Game.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sollavan.phantomhud.client.Game;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrosshairHudElementTest {

    @TempDir
    Path dir;

    private static long cells(List<String> frame, String color) {
        return frame.stream().filter(line -> line.startsWith("fill ") && line.endsWith(color)).count();
    }

    @Test
    void presetColourAndSizeFollowWhatTheCrosshairTargets() {
        Game game = new Game(dir);
        PhantomHudConfig config = PhantomHudConfig.get();
        config.crosshairEntity = 1;
        config.crosshairPlayer = 15;
        config.crosshairCustomPlayer = "1";
        // Classic plus at 2 px a cell, centred on 213 120.
        assertEquals(17, cells(game.frame(), "#FFFFFFFF"));
        // The arm tips lie 4 cells out, at x 212 − 4 × 2 = 204 and y 119 − 8 = 111, so with the
        // centre the plus has 1 + 4 × 4 = 17 cells.
        assertShows(game.frame(), "fill 204 119 206 121 #FFFFFFFF", "fill 212 111 214 113 #FFFFFFFF");
        game.run("target block");
        assertEquals(17, cells(game.frame(), "#FFFFFFFF"));
        game.run("target entity");
        assertEquals(List.of("fill 212 119 214 121 #FFFF0000"), game.frame().stream().filter(l -> l.endsWith("#FFFF0000")).toList());
        game.run("target player");
        assertEquals(List.of("fill 204 111 206 113 #FF00FF00"), game.frame().stream().filter(l -> l.endsWith("#FF00FF00")).toList());
        config.crosshairSize = 2.0;
        // At size 2 a cell is 4 px, so the green cell 4 cells up and left starts at 213 − 2 − 16 =
        // 195 and 120 − 2 − 16 = 102.
        assertShows(game.frame(), "fill 195 102 199 106 #FF00FF00");
        config.crosshairEnabled = false;
        assertHides(game.frame(), "#FF00FF00");
    }

    @Test
    void circleAndGapPresetsDrawTheirShapesAroundTheCentre() {
        Game game = new Game(dir);
        PhantomHudConfig config = PhantomHudConfig.get();
        // Circle: a ring of 12 cells, two cells out from the empty centre.
        config.crosshairNormal = 2;
        List<String> frame = game.frame();
        assertEquals(12, cells(frame, "#FFFFFFFF"));
        // Ring cells sit 2 cells out from the centre, at 212 − 4 = 208 and 119 − 4 = 115.
        assertShows(frame, "fill 208 119 210 121 #FFFFFFFF", "fill 212 115 214 117 #FFFFFFFF");
        assertHides(frame, "fill 212 119 214 121 #FFFFFFFF");
        // Gap: the centre dot and one cell at each end of a cross, with a gap between.
        config.crosshairNormal = 5;
        frame = game.frame();
        assertEquals(5, cells(frame, "#FFFFFFFF"));
        assertShows(frame, "fill 212 119 214 121 #FFFFFFFF", "fill 208 119 210 121 #FFFFFFFF");
        // The cell next to the centre, at 210, stays empty.
        assertHides(frame, "fill 210 119 212 121 #FFFFFFFF");
    }

    @Test
    void theCrosshairHidesWhileAScreenIsOpen() {
        Game game = new Game(dir);
        game.run("key 344");
        // The top tip of the plus is gone while the menu is open.
        assertHides(game.frame(), "fill 212 111 214 113 #FFFFFFFF");
    }
}
