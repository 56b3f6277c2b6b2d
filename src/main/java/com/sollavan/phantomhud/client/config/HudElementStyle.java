package com.sollavan.phantomhud.client.config;

/** Per-element look of a HUD element; each element holds its own instance in the config. */
public class HudElementStyle {
    public int textColor = 0xFFFFFFFF;
    public boolean textShadow = true;
    public float scale = 1.0F;
    public boolean drawBackground = true;
    public int backgroundColor = 0xFF000000;
    /** 0 to 1; replaces the background colour's alpha when drawn. */
    public float backgroundOpacity = 0.4F;
}
