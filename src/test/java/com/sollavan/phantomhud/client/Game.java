package com.sollavan.phantomhud.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Main;

/** The game started as the README starts it, with the mod loaded, in its own game dir. */
public final class Game {

    private final Path dir;
    private Main main;

    public Game(Path dir) {
        this.dir = dir;
        this.main = new Main(dir);
    }

    /** Types the commands and returns every line they print. */
    public List<String> run(String... commands) {
        List<String> out = new ArrayList<>();
        for (String command : commands) {
            out.addAll(main.run(command));
        }
        return out;
    }

    public List<String> frame() {
        return run("frame");
    }

    public String screen() {
        return run("screen").get(0);
    }

    /** Fails unless some line holds each of the parts. */
    public static void assertShows(List<String> lines, String... parts) {
        for (String part : parts) {
            assertTrue(lines.stream().anyMatch(line -> line.contains(part)), () -> part + " not in " + lines);
        }
    }

    /** Fails if any line holds the part. */
    public static void assertHides(List<String> lines, String part) {
        assertTrue(lines.stream().noneMatch(line -> line.contains(part)), () -> part + " in " + lines);
    }

    /** Quits and starts again on the same game dir. */
    public void restart() {
        main = new Main(dir);
    }
}
