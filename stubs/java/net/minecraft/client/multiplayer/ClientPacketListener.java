// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The connection to a server, with its player list. */
public class ClientPacketListener {

    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) {
        return players.get(id);
    }

    public void addPlayerInfo(UUID id, PlayerInfo info) {
        players.put(id, info);
    }
}
