/*
 * Static drawing helpers shared by the settings screens: an animated backdrop of slowly rising
 * grey squares, the window frame and title, and a Done button with a matching hit test. The
 * squares live in static state shared by every screen that calls renderBackground. Each call
 * spawns squares on a timer and moves the existing ones, so their speed follows the frame rate
 * while spawning follows wall-clock time.
 */
package com.sollavan.phantomhud.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class LunarStyle {

    private static final Random RAND = new Random();
    /**
     * A single shared list of squares, so the animation continues across screens rather than
     * restarting for each one.
     */
    private static final List<Square> SQUARES = new ArrayList<>();
    private static long lastSpawn = 0;

    private static class Square {
        double x, y;
        float size, alpha, speed, twinkleSpeed;
        int life;
        Square(double x, double y, float size, float alpha,
               float speed, float twinkleSpeed, int life) {
            this.x = x; this.y = y; this.size = size; this.alpha = alpha;
            this.speed = speed; this.twinkleSpeed = twinkleSpeed; this.life = life;
        }
    }

    public static void renderBackground(GuiGraphicsExtractor g, int width, int height) {
        // Spawn new squares from bottom edge
        long now = System.currentTimeMillis();
        // Spawns at most one square every 200 ms, and only while fewer than 35 exist.
        if (now - lastSpawn > 200) {
            lastSpawn = now;
            if (SQUARES.size() < 35) {
                // A new square starts 10 pixels below the bottom edge, with size 2–5, base alpha
                // 0.15–0.5, and a rise of 0.02–0.07 pixels per call.
                SQUARES.add(new Square(
                        RAND.nextDouble() * width,
                        height + 10,
                        2 + RAND.nextFloat() * 3,
                        0.15f + RAND.nextFloat() * 0.35f,
                        0.02f + RAND.nextFloat() * 0.05f,
                        0.01f + RAND.nextFloat() * 0.02f,
                        0
                ));
            }
        }

        // Update and render squares
        for (int i = SQUARES.size() - 1; i >= 0; i--) {
            // The loop runs backwards so that removing index i doesn't skip the next square.
            Square s = SQUARES.get(i);
            s.y -= s.speed;
            s.life++;

            // Remove if off-screen
            if (s.y < -20) {
                SQUARES.remove(i);
                continue;
            }

            // Calculate twinkling alpha
            float twinkle = (float) Math.sin(s.life * s.twinkleSpeed) * 0.4f + 0.6f;
            // The twinkle factor ranges from 0.2 to 1.0. For example, base alpha 0.3 at its peak
            // gives 0.3 × 1.0 × 255 = 76, and the result is always clamped to 15–200.
            int alphaValue = (int) (s.alpha * twinkle * 255);
            alphaValue = Math.max(15, Math.min(200, alphaValue));

            int x = (int) s.x;
            int y = (int) s.y;
            int size = (int) (s.size / 2);

            // Gray color (like #6B7280)
            int color = 0x6B7280 | (alphaValue << 24);
            // The extra +1 on the far edges makes each square an odd width centred on its point;
            // half-size 2 gives a 5-pixel square.
            g.fill(x - size, y - size, x + size + 1, y + size + 1, color);
        }
    }

    public static void drawWindow(GuiGraphicsExtractor g, int x, int y, int w, int h, Component title, Font font) {
        Theme.rect(g, x, y, w, h, Theme.WINDOW_BODY);
        Theme.border(g, x, y, w, h, Theme.BORDER);
        // Centres the title vertically within a 28-pixel strip at the top of the window.
        Theme.text(g, font, title, x + 14, y + (28 - font.lineHeight) / 2, Theme.TEXT);
    }

    public static void drawDoneButton(GuiGraphicsExtractor g, int x, int y, int w, int h, int mouseX, int mouseY, Font font) {
        boolean hover = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        Theme.roundedRect(g, x, y, w, h, 4, hover ? Theme.ACCENT : Theme.ACCENT_DARK);
        Theme.text(g, font, Component.translatable("gui.done"), x + (w - font.width(Component.translatable("gui.done"))) / 2,
                y + (h - font.lineHeight) / 2, Theme.TEXT_ON_ACCENT);
    }

    public static boolean isDoneClicked(int x, int y, int w, int h, double mx, double my) {
        // Uses the same inclusive bounds as drawDoneButton's hover test, so a highlighted button
        // is always clickable.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    public static int doneLayout(int winX, int winW, int winY, int winH, Font font) {
        // Returns a position 36 pixels above the window bottom, e.g. 264 for winY 100 and winH
        // 200.
        return winY + winH - 36;
    }
}
