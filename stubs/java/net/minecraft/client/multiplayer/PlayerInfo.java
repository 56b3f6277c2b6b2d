// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.multiplayer;

/** A player-list entry. */
public class PlayerInfo {

    private final int latency;

    public PlayerInfo(int latency) {
        this.latency = latency;
    }

    public int getLatency() {
        return latency;
    }
}
