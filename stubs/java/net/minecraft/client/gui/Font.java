// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: every character is 6 px wide, and a line is 9 px. */
public class Font {

    private static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start (or, with tail, end) of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth, boolean tail) {
        int chars = Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH));
        return tail ? text.substring(text.length() - chars) : text.substring(0, chars);
    }
}
