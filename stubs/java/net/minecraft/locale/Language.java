// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** English texts from assets/NAMESPACE/lang/en_us.json of the game and each loaded mod. */
public final class Language {

    /**
     * Until load runs, no text is known and every key shows as itself in this stub, unlike
     * Minecraft, whose starting instance already holds the game's English texts.
     */
    private static Language instance = new Language(Map.of());
    private final Map<String, String> texts;

    private Language(Map<String, String> texts) {
        this.texts = texts;
    }

    public static Language getInstance() {
        return instance;
    }

    /** A key with no text shows as the key itself. */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }

    public static void load(List<String> namespaces) {
        Map<String, String> texts = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String namespace : namespaces) {
            try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in == null) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> entry : JsonParser
                        .parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    texts.put(entry.getKey(), entry.getValue().getAsString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        instance = new Language(texts);
    }
}
