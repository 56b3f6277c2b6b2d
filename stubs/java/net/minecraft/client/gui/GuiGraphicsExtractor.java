// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Records each draw call as one line, in screen coordinates after the pose is applied, colours as
 * #AARRGGBB.
 */
public class GuiGraphicsExtractor {

    private final int width;
    private final int height;
    private final Consumer<String> out;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(int width, int height, Consumer<String> out) {
        this.width = width;
        this.height = height;
        this.out = out;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private String at(float x, float y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + " " + Math.round(p.y);
    }

    private static String color(int argb) {
        return String.format("#%08X", argb);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        out.accept("fill " + at(x0, y0) + " " + at(x1, y1) + " " + color(color));
    }

    /**
     * The font argument is ignored here, where Minecraft draws the text with it.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        out.accept("text " + at(x, y) + " " + color(color) + (shadow ? " shadow" : " plain") + " \"" + text + "\"");
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void item(ItemStack stack, int x, int y) {
        out.accept("item " + at(x, y) + " " + stack.getItem());
    }

    /**
     * The pipeline argument is ignored here, where Minecraft draws the sprite through it.
     */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        Vector2f size = pose.transformDirection(w, h, new Vector2f());
        out.accept("sprite " + at(x, y) + " " + Math.round(size.x) + " " + Math.round(size.y) + " " + sprite);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        out.accept("scissor " + at(x0, y0) + " " + at(x1, y1));
    }

    public void disableScissor() {
        out.accept("scissor off");
    }
}
