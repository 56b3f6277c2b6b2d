// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

/** The game client: it loads the mods, then stands in a world at 0 64 0 with no screen open. */
public class Minecraft {

    private static Minecraft instance;

    public final Gui gui = new Gui();
    public final Hud hud = new Hud();
    public final Font font = new Font();
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final Window window = new Window();
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    private ClientPacketListener connection;
    private int fps = 60;

    public Minecraft(Path gameDir) {
        instance = this;
        FabricLoader.launch(gameDir);
        level = new ClientLevel();
        player = new LocalPlayer(level, 0, 64, 0);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    /** The camera follows the player. */
    public Entity getCameraEntity() {
        return player;
    }

    public Window getWindow() {
        return window;
    }

    /** Opens the screen, sized to the GUI, or closes the open one with null. */
    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** One game tick: time, effects and particles move on, then the end-of-tick listeners run. */
    public void tick() {
        level.getLevelData().setGameTime(level.getLevelData().getGameTime() + 1);
        level.getLevelData().setDayTime(level.getLevelData().getDayTime() + 1);
        player.tickEffects();
        particleEngine.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the HUD, then the open screen over it. */
    public void extractFrame(GuiGraphicsExtractor graphics) {
        hud.extractRenderState(graphics, DeltaTracker.ONE);
        Screen screen = gui.screen();
        if (screen != null) {
            screen.extractRenderState(graphics, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), 1.0F);
        }
    }
}
