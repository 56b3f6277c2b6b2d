// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registry entry, known by its key. */
public record Holder<T>(ResourceKey<T> key) {

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }
}
