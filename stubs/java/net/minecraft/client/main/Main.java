// Stand-in for Minecraft's client main: the stand-in host's start, driven by typed commands.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the game with the mods on the classpath, then reads one command a line: commands that set
 * the world, commands that send input, and commands that print what the game shows (README).
 */
public class Main {

    private final Minecraft mc;

    public Main(Path gameDir) {
        mc = new Minecraft(gameDir);
    }

    public static void main(String[] args) throws IOException {
        // Only a lone --gameDir pair of arguments is read, and standard input then drives the game
        // one command a line until it ends or reads quit; Minecraft's main parses many launch
        // options and runs its own render loop.
        Main game = new Main(Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            game.run(line).forEach(System.out::println);
        }
    }

    /**
     * Runs one command and returns the lines it prints. The game draws a frame before each
     * command, unprinted, as it keeps drawing between inputs.
     */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] a = line.trim().split("\\s+");
        frame(s -> { });
        try {
            switch (a[0]) {
                case "" -> { }
                case "player" -> mc.player.setPos(d(a[1]), d(a[2]), d(a[3]));
                case "mainarm" -> mc.player.setMainArm(HumanoidArm.valueOf(a[1].toUpperCase(Locale.ROOT)));
                case "biome" -> mc.level.setBiome(Identifier.parse(a[1]));
                case "time" -> {
                    mc.level.getLevelData().setGameTime(Long.parseLong(a[1]));
                    mc.level.getLevelData().setDayTime(Long.parseLong(a[1]));
                }
                case "sleep" -> {
                    // As when every player sleeps: the time of day moves on to the next morning.
                    long next = mc.level.getLevelData().getDayTime() + 24000L;
                    mc.level.getLevelData().setDayTime(next - next % 24000L);
                }
                case "fps" -> mc.setFps(i(a[1]));
                case "ping" -> ping(a[1]);
                case "armor" -> mc.player.setItemSlot(EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT)),
                        a[2].equals("none") ? ItemStack.EMPTY : new ItemStack(Identifier.parse(a[2]), i(a[3]), i(a[4])));
                case "effect" -> effect(a);
                case "target" -> target(a[1]);
                case "surface" -> {
                    if (a.length == 2) {
                        mc.level.setSurface(i(a[1]));
                    } else {
                        mc.level.setSurface(i(a[1]), i(a[2]), i(a[3]));
                    }
                }
                case "light" -> {
                    if (a.length == 2) {
                        mc.level.getLightEngine().setLight(i(a[1]));
                    } else {
                        mc.level.getLightEngine().setLight(new BlockPos(i(a[1]), i(a[2]), i(a[3])), i(a[4]));
                    }
                }
                case "entity" -> mc.level.entities.add(new Entity(mc.level, d(a[1]), d(a[2]), d(a[3])));
                case "section" -> mc.levelRenderer.sections.add(new SectionRenderDispatcher.RenderSection(i(a[1]), i(a[2]), i(a[3])));
                case "frustum" -> mc.levelRenderer.frustum = new Frustum(a[1].equals("all") ? null
                        : new AABB(d(a[1]), d(a[2]), d(a[3]), d(a[4]), d(a[5]), d(a[6])));
                case "particle" -> {
                    for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) {
                        mc.particleEngine.add(new Particle(20));
                    }
                }
                case "gamma" -> {
                    if (a.length > 1) {
                        mc.options.gamma().set(d(a[1]));
                    }
                    out.add("gamma " + mc.options.gamma().get());
                }
                case "key" -> {
                    key(i(a[1]), true);
                    // The tick after the press and the one after the release let end-of-tick
                    // listeners see the key down on one tick and up on the next, since KeyMapping
                    // reads the window's key state.
                    mc.tick();
                    key(i(a[1]), false);
                    mc.tick();
                }
                case "press" -> key(i(a[1]), true);
                case "release" -> key(i(a[1]), false);
                case "click" -> {
                    mc.mouseHandler.onMove(0, d(a[1]), d(a[2]));
                    button(a, 3, GLFW.GLFW_PRESS);
                    button(a, 3, GLFW.GLFW_RELEASE);
                }
                case "down", "up" -> {
                    mc.mouseHandler.onMove(0, d(a[1]), d(a[2]));
                    button(a, 3, a[0].equals("down") ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
                }
                case "move" -> mc.mouseHandler.onMove(0, d(a[1]), d(a[2]));
                case "drag" -> {
                    mc.mouseHandler.onMove(0, d(a[1]), d(a[2]));
                    button(a, 5, GLFW.GLFW_PRESS);
                    mc.mouseHandler.onMove(0, d(a[3]), d(a[4]));
                    button(a, 5, GLFW.GLFW_RELEASE);
                }
                case "scroll" -> {
                    mc.mouseHandler.onMove(0, d(a[1]), d(a[2]));
                    mc.mouseHandler.onScroll(0, 0, d(a[3]));
                }
                case "tick" -> {
                    for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) {
                        mc.tick();
                    }
                }
                case "frame" -> frame(out::add);
                case "render" -> render(out);
                case "particles" -> out.add("particles " + mc.particleEngine.count());
                case "arms" -> arms(out);
                case "screen" -> {
                    Screen screen = mc.gui.screen();
                    out.add("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
                }
                default -> out.add("unknown command: " + a[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.add("malformed command: " + line.trim());
        }
        return out;
    }

    private void frame(Consumer<String> out) {
        mc.extractFrame(new GuiGraphicsExtractor(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(), out));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private void ping(String ms) {
        if (ms.equals("off")) {
            mc.setConnection(null);
        } else {
            ClientPacketListener connection = new ClientPacketListener();
            connection.addPlayerInfo(mc.player.getUUID(), new PlayerInfo(i(ms)));
            mc.setConnection(connection);
        }
    }

    private void effect(String[] a) {
        if (a[1].equals("clear")) {
            mc.player.getActiveEffects().clear();
        } else {
            mc.player.addEffect(new MobEffectInstance(new Holder<>(new ResourceKey<>(Identifier.parse(a[1]))), i(a[2])));
        }
    }

    private void target(String what) {
        mc.hitResult = switch (what) {
            case "none" -> new HitResult(HitResult.Type.MISS);
            case "block" -> new HitResult(HitResult.Type.BLOCK);
            // The target is set directly, with no ray cast from the camera as Minecraft makes to
            // pick what the crosshair is on; an entity or player target stands at 0 64 3.
            case "entity" -> new EntityHitResult(new Entity(mc.level, 0, 64, 3));
            case "player" -> new EntityHitResult(new Player(mc.level, 0, 64, 3));
            default -> throw new IllegalArgumentException(what);
        };
    }

    /** A key goes down or up; an open screen is told of the press. */
    private void key(int code, boolean down) {
        // Only presses reach an open screen here; Minecraft's keyboard handler also passes
        // releases to the screen's keyReleased.
        mc.getWindow().setKeyDown(code, down);
        Screen screen = mc.gui.screen();
        if (down && screen != null) {
            screen.keyPressed(new KeyEvent(code, 0, 0));
        }
    }

    /** The button named at a[index], left when none is named. */
    private void button(String[] a, int index, int action) {
        // Modifier bits are always 0 here, where Minecraft passes the modifier keys GLFW reports
        // held with the button.
        mc.mouseHandler.onButton(0, new MouseButtonInfo(a.length > index ? i(a[index]) : 0, 0), action);
    }

    private void render(List<String> out) {
        for (SectionRenderDispatcher.RenderSection section : mc.levelRenderer.visibleSections()) {
            AABB box = section.getBoundingBox();
            out.add(String.format(Locale.ROOT, "section %.0f %.0f %.0f", box.minX, box.minY, box.minZ));
        }
        for (Entity entity : mc.levelRenderer.visibleEntities()) {
            out.add(String.format(Locale.ROOT, "entity %.1f %.1f %.1f", entity.getX(), entity.getY(), entity.getZ()));
        }
    }

    /** Each hand's arm as the game submits it: where it is moved, how it is turned and its scale. */
    private void arms(List<String> out) {
        for (InteractionHand hand : InteractionHand.values()) {
            SubmitNodeCollector collector = new SubmitNodeCollector();
            EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
            mc.itemInHandRenderer.submitArmWithItem(mc.player, 1.0F, 0.0F, hand, 0.0F, mc.player.getItemBySlot(slot),
                    0.0F, new PoseStack(), collector, 0xF000F0);
            HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? mc.player.getMainArm() : mc.player.getMainArm().getOpposite();
            Matrix4f pose = collector.items.get(0).pose();
            Vector3f move = pose.getTranslation(new Vector3f());
            Vector3f turn = pose.getUnnormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f());
            out.add(String.format(Locale.ROOT, "arm %s translate %.3f %.3f %.3f rotate %.1f %.1f %.1f scale %.3f",
                    arm.name().toLowerCase(Locale.ROOT), move.x, move.y, move.z, Math.toDegrees(turn.x),
                    Math.toDegrees(turn.y), Math.toDegrees(turn.z), pose.getScale(new Vector3f()).x));
        }
    }
}
