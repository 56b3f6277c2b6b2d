// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client;

/** Frame timing handed to HUD drawing; the stand-in draws whole frames. */
public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
