// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;

/** Mouse input in GUI coordinates: an open screen gets it, else it acts in game. */
public class MouseHandler {

    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private boolean isLeftPressed;
    private boolean isRightPressed;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A press or release; its head is a mixin point. */
    public void onButton(long window, MouseButtonInfo buttonInfo, int action) {
        if (Mixins.inject(MouseHandler.class, "onButton", "HEAD", window, buttonInfo, action).isCancelled()) {
            return;
        }
        boolean press = action == GLFW.GLFW_PRESS;
        if (buttonInfo.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            isLeftPressed = press;
        } else if (buttonInfo.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            isRightPressed = press;
        }
        activeButton = press ? buttonInfo.button() : -1;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(xpos, ypos, buttonInfo);
            if (press) {
                screen.mouseClicked(event, false);
            } else {
                screen.mouseReleased(event);
            }
        }
    }

    /** A move; with a button held an open screen sees a drag. */
    public void onMove(long window, double x, double y) {
        double dragX = x - xpos;
        double dragY = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.gui.screen();
        if (screen != null && activeButton != -1) {
            screen.mouseDragged(new MouseButtonEvent(x, y, new MouseButtonInfo(activeButton, 0)), dragX, dragY);
        }
    }

    public void onScroll(long window, double scrollX, double scrollY) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(xpos, ypos, scrollX, scrollY);
        }
    }

    public boolean isLeftPressed() {
        return isLeftPressed;
    }

    public boolean isRightPressed() {
        return isRightPressed;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }
}
