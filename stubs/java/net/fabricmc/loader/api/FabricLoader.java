// Stand-in for Fabric Loader: only what Phantom HUD and the stand-in host call.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.impl.Mixins;
import net.minecraft.locale.Language;

/**
 * The loader's part: finds each fabric.mod.json on the classpath, registers the mixins its mixins
 * files list, loads its language, then calls its client entrypoints.
 */
public final class FabricLoader {

    private static FabricLoader instance;
    private final Path gameDir;

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    /**
     * Gives null until launch has run, unlike Fabric Loader, whose instance is always set.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** A fresh launch: registries from an earlier launch in this process are emptied first. */
    public static void launch(Path gameDir) {
        instance = new FabricLoader(gameDir);
        Mixins.reset();
        HudElementRegistry.reset();
        ClientTickEvents.END_CLIENT_TICK.reset();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        List<String> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject mod = read(url.openStream());
                namespaces.add(mod.get("id").getAsString());
                if (mod.has("mixins")) {
                    // Only file-name entries and each config's client list are read here; Fabric
                    // also takes object entries and applies the mixins list.
                    for (JsonElement file : mod.getAsJsonArray("mixins")) {
                        JsonObject config = read(loader.getResourceAsStream(file.getAsString()));
                        String pkg = config.get("package").getAsString();
                        for (JsonElement name : config.getAsJsonArray("client")) {
                            Mixins.register(Class.forName(pkg + "." + name.getAsString(), true, loader));
                        }
                    }
                }
                if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has("client")) {
                    for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                        entrypoints.add(entry.getAsString());
                    }
                }
            }
            Language.load(namespaces);
            // Entrypoints are built only as classes with a no-argument constructor, unlike
            // Fabric's, which may also name fields or methods.
            for (String entry : entrypoints) {
                ((ClientModInitializer) Class.forName(entry, true, loader).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A mod could not be loaded", e);
        }
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
