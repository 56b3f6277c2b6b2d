// Stand-in for Fabric Loader: only what Phantom HUD and the stand-in host call.
package net.fabricmc.api;

/** A mod's client entrypoint, named under "client" in its fabric.mod.json. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
