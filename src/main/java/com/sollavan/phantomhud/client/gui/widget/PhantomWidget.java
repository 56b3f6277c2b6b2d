package com.sollavan.phantomhud.client.gui.widget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Base of the mod's own widgets. y is the unscrolled position; renderY is where the widget is
 * drawn and hit-tested, and screens move it to follow their scroll.
 */
public abstract class PhantomWidget {

    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int renderY;

    protected PhantomWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.renderY = y;
    }

    public abstract void render(GuiGraphicsExtractor g, Font font, int mouseX, int mouseY, float delta);

    /** Returns whether the widget took the click. */
    public abstract boolean mouseClicked(double mouseX, double mouseY, int button);

    public void mouseReleased(double mouseX, double mouseY) {
    }

    public void mouseDragged(double mouseX, double mouseY) {
    }

    /** Edges are inclusive, like the callers' own hit tests. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX <= x + width && mouseY >= renderY && mouseY <= renderY + height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.renderY = y;
    }

    public void setRenderY(int renderY) {
        this.renderY = renderY;
    }

    public int getRenderY() {
        return renderY;
    }

    public int getBaseY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
