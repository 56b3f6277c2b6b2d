/*
 * Checks the performance switches by flipping fields on the shared PhantomHudConfig and comparing
 * what the Game host reports: the live particle count, and the entities and sections its render
 * command lists as drawn.
 */
package com.sollavan.phantomhud.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sollavan.phantomhud.client.Game;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PerformanceMixinsTest {

    @TempDir
    Path dir;
    private Game game;
    private PhantomHudConfig config;

    @BeforeEach
    void start() {
        game = new Game(dir);
        config = PhantomHudConfig.get();
    }

    @Test
    void noParticlesDropsNewParticlesAndLetsTheLiveOnesRunOut() {
        game.run("particle 3");
        config.perfNoParticles = true;
        // With the switch on, the two new particles are never added, while the three already alive
        // remain.
        game.run("particle 2");
        assertEquals(List.of("particles 3"), game.run("particles"));
        game.run("tick 20");
        assertEquals(List.of("particles 0"), game.run("particles"));
        config.perfNoParticles = false;
        game.run("particle 2");
        assertEquals(List.of("particles 2"), game.run("particles"));
    }

    @Test
    void frustumCullingHidesEntitiesOutsideTheView() {
        // The frustum box spans x 0 to 100, so the entity at x 10 is inside and the one at −10
        // outside.
        game.run("entity 10 64 0", "entity -10 64 0", "frustum 0 0 -50 100 100 50");
        assertEquals(List.of("entity 10.0 64.0 0.0", "entity -10.0 64.0 0.0"), game.run("render"));
        config.perfFrustumCulling = true;
        assertEquals(List.of("entity 10.0 64.0 0.0"), game.run("render"));
    }

    @Test
    void occlusionCullingHidesEntitiesStandingInFullDarkness() {
        game.run("entity 10 64 0", "entity 20 64 0", "light 10 64 0 0", "light 0 64 0 0");
        assertEquals(List.of("entity 10.0 64.0 0.0", "entity 20.0 64.0 0.0"), game.run("render"));
        config.perfOcclusionCulling = true;
        // The camera stands in darkness too; only the entity's own block counts.
        assertEquals(List.of("entity 20.0 64.0 0.0"), game.run("render"));
    }

    @Test
    void caveCullingDropsSectionsDeepBelowTheSurfaceWhileTheCameraIsAboveIt() {
        game.run("surface 70", "section 0 64 0", "section 0 48 0", "section 0 0 0", "player 0 80 0");
        List<String> all = List.of("section 0 64 0", "section 0 48 0", "section 0 0 0");
        assertEquals(all, game.run("render"));
        config.perfCaveCulling = true;
        // With the camera at 80 over a surface at 70, only the section starting at 64 stays; those
        // starting at 48 and 0 are dropped.
        assertEquals(List.of("section 0 64 0"), game.run("render"));
        game.run("player 0 60 0");
        // From 60 the camera is below the surface, so nothing is culled and all three are drawn.
        assertEquals(all, game.run("render"));
        // Dropping every section would leave nothing to draw, so the list stays whole.
        game.run("player 0 80 0", "surface 120");
        assertEquals(all, game.run("render"));
        // Beside a mountain, lower ground is measured against its own surface, not the camera's.
        game.run("surface 64", "surface 8 8 120", "player 8.5 130 8.5", "section 0 112 0", "section 32 48 0");
        // The three earlier sections now sit under the 120 surface set at 8 8 and are dropped,
        // while the one at x 32 is judged against the 64 surface there and stays.
        assertEquals(List.of("section 0 112 0", "section 32 48 0"), game.run("render"));
    }

    @Test
    void shadowDownscalerAmountIsHeldBetweenThirtyPercentAndFull() {
        game.run("entity 15 64 0");
        config.perfShadowDownscaler = true;
        config.perfShadowDownscaleAmount = 0.1;
        // 0.3 of the 64 block reach is 19.2 blocks.
        assertEquals(List.of("entity 15.0 64.0 0.0"), game.run("render"));
        game.run("entity 20 64 0");
        // Had the raw 0.1 been used, the reach would be 6.4 blocks and the entity at x 15 would
        // vanish as well.
        assertEquals(List.of("entity 15.0 64.0 0.0"), game.run("render"));
    }
}
