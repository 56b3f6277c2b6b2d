// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

/** Holds the open screen, if any. */
public class Gui {

    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
