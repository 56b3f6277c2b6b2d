// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.resources;

/** The registry id of a value of type T. */
public record ResourceKey<T>(Identifier identifier) {
}
