// Stand-in for Minecraft (Blaze3D): only what Phantom HUD and the stand-in host call.
package com.mojang.blaze3d.platform;

import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/** Keys by their GLFW codes. */
public final class InputConstants {

    private static final Map<Integer, String> NAMES = Map.ofEntries(
            Map.entry(32, "Space"), Map.entry(256, "Escape"), Map.entry(257, "Enter"), Map.entry(258, "Tab"),
            Map.entry(259, "Backspace"), Map.entry(260, "Insert"), Map.entry(261, "Delete"),
            Map.entry(262, "Right Arrow"), Map.entry(263, "Left Arrow"), Map.entry(264, "Down Arrow"),
            Map.entry(265, "Up Arrow"), Map.entry(280, "Caps Lock"), Map.entry(340, "Left Shift"),
            Map.entry(341, "Left Control"), Map.entry(342, "Left Alt"), Map.entry(344, "Right Shift"),
            Map.entry(345, "Right Control"), Map.entry(346, "Right Alt"));

    private InputConstants() {
    }

    public static Key getKey(KeyEvent event) {
        return new Key(event.key());
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }

    public static final class Key {

        private final int value;

        Key(int value) {
            this.value = value;
        }

        /** Printable keys show their character, F1 to F25 their number, others their name. */
        public Component getDisplayName() {
            // Builds literal English names here, unlike Minecraft, which looks names up through
            // its translations and GLFW; other codes with no name here show as "Key" and the
            // number.
            if (value > 32 && value < 97) {
                return Component.literal(String.valueOf((char) value));
            }
            if (value >= 290 && value <= 314) {
                return Component.literal("F" + (value - 289));
            }
            return Component.literal(NAMES.getOrDefault(value, "Key " + value));
        }
    }
}
