// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.level.storage;

public class LevelData {

    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}
