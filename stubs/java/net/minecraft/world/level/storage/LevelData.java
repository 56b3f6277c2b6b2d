// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.level.storage;

public class LevelData {

    private long gameTime;
    /** The time of day: it moves on with the game time, and jumps ahead when players sleep. */
    private long dayTime;

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}
