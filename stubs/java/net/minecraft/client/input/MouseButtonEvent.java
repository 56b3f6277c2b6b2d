// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.input;

/** A mouse button at a position in GUI coordinates. */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {

    public int button() {
        return buttonInfo.button();
    }
}
