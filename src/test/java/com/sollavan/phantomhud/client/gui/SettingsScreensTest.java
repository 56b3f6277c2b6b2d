/*
 * Exercises each settings screen end to end by sending key, click, scroll and drag commands to a
 * Game and reading its frame, a list of draw lines such as fill corners and colour or text
 * position, colour, style and words, which assertShows and assertHides check by fragments. Several
 * tests call restart or PhantomHudConfig.load to prove a change was saved and not just applied.
 * Coordinates are in the 427 by 240 GUI space, as the saved HUD anchor below shows.
 */
package com.sollavan.phantomhud.client.gui;

import static com.sollavan.phantomhud.client.Game.assertHides;
import static com.sollavan.phantomhud.client.Game.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollavan.phantomhud.client.Game;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.hud.HudElements;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsScreensTest {

    @TempDir
    Path dir;

    @Test
    void everyScreenShowsEnglishText() {
        Game game = new Game(dir);
        game.run("key 344");
        // The four clicks at x 40 pick the menu's tabs in turn; scrolling each one down brings its
        // lower cards into the frame too.
        for (String tab : List.of("click 40 60", "click 40 100", "click 40 140", "click 40 180")) {
            game.run(tab);
            // A line holding "phantom-hud." would mean a translation key was drawn raw instead of
            // its English text.
            assertHides(game.frame(), "phantom-hud.");
            game.run("scroll 200 100 -40");
            assertHides(game.frame(), "phantom-hud.");
        }
        // Each screen is built with a null parent and shown directly, so screens the tabs never
        // reach are checked as well.
        for (Screen screen : List.of(new HudEditorScreen(null), new HudElementSettingsScreen(null, HudElements.ARMOR),
                new CrosshairSettingsScreen(null), new CrosshairModeScreen(null, 0), new CrosshairPresetScreen(null, 0),
                new CrosshairDrawScreen(null, 0), new FullbrightSettingsScreen(null), new MenuKeybindSettingsScreen(null),
                new ShadowDownscalerSettingsScreen(null), new ThemeSettingsScreen(null), new ViewModelSettingsScreen(null))) {
            Minecraft.getInstance().setScreenAndShow(screen);
            List<String> frame = game.frame();
            assertHides(frame, "phantom-hud.");
            // gui.done is the game's translation key for the Done label, which must come out as
            // text too.
            assertHides(frame, "gui.done");
        }
        assertShows(game.frame(), "\"View Model\"");
    }

    @Test
    void menuKeyRebindingTakesThePressedKeyAndEscapeCancels() {
        Game game = new Game(dir);
        game.run("key 344", "click 40 140", "scroll 200 100 -40", "click 230 115");
        assertEquals("screen MenuKeybindSettingsScreen", game.screen());
        assertShows(game.frame(), "\"Right Shift\"");
        game.run("click 300 85");
        assertShows(game.frame(), "\"Press a key...\"");
        // Escape (256) while listening cancels the rebind and leaves the screen open with the old
        // key.
        game.run("key 256");
        assertEquals("screen MenuKeybindSettingsScreen", game.screen());
        assertShows(game.frame(), "\"Right Shift\"");
        game.run("click 300 85", "key 75");
        assertShows(game.frame(), "\"K\"");
        // The first Escape closes the keybind screen and the second the menu.
        game.run("key 256", "key 256");
        assertEquals("screen none", game.screen());
        // Right Shift no longer opens the menu once K (75) is bound.
        game.run("key 344");
        assertEquals("screen none", game.screen());
        game.run("key 75");
        assertEquals("screen PhantomHudScreen", game.screen());
    }

    @Test
    void fullbrightKeyRebindingTakesThePressedKey() {
        Game game = new Game(dir);
        game.run("key 344", "click 40 100", "click 230 58");
        assertEquals("screen FullbrightSettingsScreen", game.screen());
        // B (66) is bound, both screens are closed, and B is pressed in game; the gamma check
        // shows the new key took effect.
        game.run("click 300 85", "key 66", "key 256", "key 256", "key 66");
        assertEquals(List.of("gamma 16.0"), game.run("gamma"));
    }

    @Test
    void anElementCardTogglesItsElementAndSavesAtOnce() {
        Game game = new Game(dir);
        // A click below the clipped cards, where Potions' card lies unseen, changes nothing.
        game.run("key 344", "click 40 140", "click 300 225", "click 150 118");
        assertShows(game.frame(), "text 154 113 #FFFFFFFF plain \"Enable\"");
        // Nothing closed the menu before the restart, so the FPS card's click must already have
        // saved its change.
        game.restart();
        assertTrue(PhantomHudConfig.get().potionEnabled);
        game.run("ping 5");
        assertHides(game.frame(), "FPS\"");
        assertShows(game.frame(), "\"5 ms\"");
        game.run("key 344", "click 40 140", "click 150 118", "key 256");
        assertShows(game.frame(), "\"60 FPS\"");
    }

    @Test
    void elementSettingsChangeTheStyleTheHudDraws() {
        Game game = new Game(dir);
        assertShows(game.frame(), "fill 4 5 46 20 #66000000", "text 7 8 #FFFFFFFF shadow \"60 FPS\"");
        game.run("key 344", "click 40 140", "click 230 58");
        assertShows(game.frame(), "\"FPS Settings\"");
        // Shadow off, next colour, size up twice, background off (its card is below the fold).
        game.run("click 100 50", "click 100 100", "click 365 162", "click 365 162", "scroll 200 100 -10",
                "click 100 150", "click 350 235", "key 256");
        List<String> frame = game.frame();
        // The text is drawn plain in the next colour, and no fill starts at the old box corner 4
        // 5.
        assertShows(frame, "text 6 7 #FF9B5CF6 plain \"60 FPS\"");
        assertHides(frame, "fill 4 5 ");
        PhantomHudConfig.load();
        assertEquals(1.2F, PhantomHudConfig.get().fpsStyle.scale, 1e-4);
    }

    @Test
    void armorSettingsSwitchTheArmorColumn() {
        Game game = new Game(dir);
        // Armor arguments read as damage then maximum, so a helmet at 0 of 363 shows its full 363;
        // the clicks open the Armor card and turn on the column.
        game.run("armor head diamond_helmet 0 363", "armor chest diamond_chestplate 0 528",
                "key 344", "click 40 140", "click 230 155", "click 100 50", "key 256", "key 256");
        // Vertical: the label, then the icon, one row a piece.
        assertShows(game.frame(), "text 345 11 #FFFFFFFF shadow \"363\"", "item 365 8 minecraft:diamond_helmet",
                "item 365 26 minecraft:diamond_chestplate");
        // At 1.5x the box grows with the 24 px icons.
        game.run("key 344", "click 40 140", "click 230 155", "scroll 200 100 -10", "click 365 94", "click 365 94",
                "click 365 94", "click 365 94", "click 365 94", "key 256", "key 256");
        assertShows(game.frame(), "fill 342 5 405 65 #66000000", "item 377 36 minecraft:diamond_chestplate");
    }

    @Test
    void hudEditorDragMovesTheElementAndSavesItsAnchorOnRelease() {
        Game game = new Game(dir);
        game.run("key 344", "click 140 205");
        assertEquals("screen HudEditorScreen", game.screen());
        // The press at 10 10 lands inside the FPS box, 4 5 to 46 20, and the move carries it 100
        // right and 50 down.
        game.run("down 10 10", "move 110 60");
        PhantomHudConfig.load();
        // Mid-drag the saved anchor is still the starting 0.01.
        assertEquals(0.01, PhantomHudConfig.get().fpsX);
        game.run("up 110 60");
        PhantomHudConfig.load();
        // On release the drawn corner is saved as a fraction of the screen: 4 (not 0.01 × 427 =
        // 4.27) plus 100 gives 104 / 427, and 5 plus 50 gives 55 / 240.
        assertEquals(104.0 / 427, PhantomHudConfig.get().fpsX, 1e-9);
        assertEquals(55.0 / 240, PhantomHudConfig.get().fpsY, 1e-9);
        game.run("key 256", "key 256");
        // The text sits 3 px in from the box corner, as at 7 8 before the move.
        assertShows(game.frame(), "text 107 58 #FFFFFFFF shadow \"60 FPS\"");
    }

    @Test
    void aThemeIsAppliedDrawnAndSaved() {
        Game game = new Game(dir);
        // Scrolled to the end, a click on the header does not pick the preset under it.
        game.run("key 344", "click 40 100", "click 384 58", "scroll 200 120 -10", "click 100 5");
        assertEquals(ThemePreset.DEFAULT, PhantomHudConfig.get().themePreset);
        game.run("scroll 200 120 10", "click 100 80");
        assertShows(game.frame(), "\"Solar\"", "text 373 78 #FFFFFFFF plain \"✓\"", "#FFB84A00");
        // After a restart the menu itself draws in the Solar colour, so the choice was saved.
        game.restart();
        game.run("key 344");
        assertShows(game.frame(), "fill 296 192 392 216 #FFB84A00");
    }
}
