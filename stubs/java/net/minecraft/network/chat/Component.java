// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.network.chat;

/** Text to show; a translatable one is looked up in the language files when shown. */
public interface Component {

    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
