// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.phys;

/** What the crosshair points at. */
public class HitResult {

    private final Type type;

    public HitResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type { MISS, BLOCK, ENTITY }
}
