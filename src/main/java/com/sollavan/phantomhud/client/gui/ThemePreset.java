/*
 * Defines the named colour palettes a player can choose from. Each constant passes a display name
 * and 26 colours in the constructor's parameter order, and the constructor stores them in matching
 * fields. apply copies every colour into Theme's static fields, so all later drawing uses that
 * palette. Choosing a preset therefore changes global state rather than returning values, and
 * overlayColor gives the accent used as a preview swatch.
 */
package com.sollavan.phantomhud.client.gui;

public enum ThemePreset {
    /**
     * DEFAULT reads Theme's fields at the moment this enum is first initialised. It keeps those
     * captured values after another preset's apply overwrites Theme, and applying DEFAULT writes
     * them back.
     */
    DEFAULT("Default",
            0x00000000, 0xC8000000, 0x00000000, 0x00000000, 0x00000000,
            0x10000000, 0x20000000, 0x20000000,
            Theme.ACCENT, Theme.ACCENT_DARK, Theme.ACCENT_SOFT,
            Theme.TEXT, Theme.TEXT_MUTED, Theme.TEXT_ON_ACCENT,
            Theme.BORDER, Theme.DIVIDER,
            Theme.TOGGLE_OFF_TRACK, Theme.TOGGLE_KNOB, Theme.TOGGLE_ON, Theme.TOGGLE_ON_KNOB,
            Theme.BTN_ENABLED, Theme.BTN_ENABLED_HOVER, Theme.BTN_DISABLED, Theme.BTN_DISABLED_HOVER,
            Theme.BTN_TEXT_ENABLED, Theme.BTN_TEXT_DISABLED),

    /**
     * Arguments follow the constructor order. First come the screen tint and the window body,
     * sidebar, header, tab bar, row, row hover and card backgrounds. Then the three accents, the
     * three text colours, border and divider. Last are four toggle colours, four button
     * backgrounds and two button text colours.
     */
    SOLAR("Solar",
            0x00000000, 0xC8000000, 0x00000000, 0x00000000, 0x00000000,
            0x10000000, 0x20000000, 0x20000000,
            0xFFE87D1A, 0xFFB84A00, 0x40E87D1A,
            0xFFFFF0E0, 0xFFC0A080, 0xFFFFFFFF,
            0x50B84A00, 0x30D47600,
            0xFF2A1A05, 0xFFB84A00, 0xFFE87D1A, 0xFFFFFFFF,
            0xFFE87D1A, 0xFFFFA040, 0x20FFFFFF, 0x30FFFFFF,
            0xFF0A0A0A, 0xFFFFF0E0),

    OCEAN("Ocean",
            0x00000000, 0xC8000000, 0x00000000, 0x00000000, 0x00000000,
            0x10000000, 0x20000000, 0x20000000,
            0xFF1AACCC, 0xFF007799, 0x401AACCC,
            0xFFE0F4FF, 0xFF80AABB, 0xFFFFFFFF,
            0x501A8FAA, 0x201AACCC,
            0xFF0A2030, 0xFF1AACCC, 0xFF00DDCC, 0xFFFFFFFF,
            0xFF00DDCC, 0xFF00AA88, 0x20FFFFFF, 0x30FFFFFF,
            0xFF0A0A0A, 0xFFE0F4FF),

    FOREST("Forest",
            0x00000000, 0xC8000000, 0x00000000, 0x00000000, 0x00000000,
            0x10000000, 0x20000000, 0x20000000,
            0xFF6FAF50, 0xFF3D7A28, 0x406FAF50,
            0xFFF0FFF0, 0xFFA0C0A0, 0xFFFFFFFF,
            0x503D7A28, 0x206FAF50,
            0xFF1A2A12, 0xFF2D8A2D, 0xFF6FAF50, 0xFFFFFFFF,
            0xFF6FAF50, 0xFF4AA030, 0x20FFFFFF, 0x30FFFFFF,
            0xFF0A0A0A, 0xFFF0FFF0),

    BLOOD("Blood",
            0x00000000, 0xC8000000, 0x00000000, 0x00000000, 0x00000000,
            0x10000000, 0x20000000, 0x20000000,
            0xFFFF2020, 0xFF880000, 0x40FF2020,
            0xFFFFF0F0, 0xFFC0A0A0, 0xFFFFFFFF,
            0x50AA1010, 0x20FF2020,
            0xFF2A0A0A, 0xFFFF2020, 0xFFFF4040, 0xFFFFFFFF,
            0xFFFF4040, 0xFFD40000, 0x20FFFFFF, 0x30FFFFFF,
            0xFF1A0A0A, 0xFFFFF0F0),

    GOLD("Gold",
            0x00000000, 0xC8000000, 0x00000000, 0x00000000, 0x00000000,
            0x10000000, 0x20000000, 0x20000000,
            0xFFFFD700, 0xFFB88600, 0x40FFD700,
            0xFFFFF8E0, 0xFFD0B060, 0xFF0A0A0A,
            0x50B88600, 0x20FFD700,
            0xFF2A2000, 0xFFFFD700, 0xFFFFE440, 0xFF0A0A0A,
            0xFFFFD700, 0xFFDAA520, 0x200A0A0A, 0x300A0A0A,
            0xFF0A0A0A, 0xFFFFF8E0),

    /**
     * The picker shows the "Light" label from getDisplayName, not the constant's name.
     */
    MINIMAL_LIGHT("Light",
            0x00000000, 0xC8000000, 0x00000000, 0x00000000, 0x00000000,
            0x10000000, 0x20000000, 0x20000000,
            0xFF3060A0, 0xFF184080, 0x303060A0,
            0xFFFFFFFF, 0xFFAAAAAA, 0xFFFFFFFF,
            0x50184080, 0x203060A0,
            0xFFD0D8E0, 0xFF3060A0, 0xFF3060A0, 0xFFFFFFFF,
            0xFF3060A0, 0xFF184080, 0x200A0A0A, 0x300A0A0A,
            0xFFFFFFFF, 0xFFFFFFFF);

    /**
     * Label shown in the picker, and the only field apply does not copy.
     */
    private final String displayName;
    /**
     * Package-private, so classes in this package can read a single colour without applying the
     * whole palette.
     */
    final int screenTint;
    final int windowBody;
    final int sidebarBg;
    final int headerBg;
    final int tabbarBg;
    final int rowBg;
    final int rowBgHover;
    final int cardBg;
    final int accent;
    final int accentDark;
    final int accentSoft;
    final int text;
    final int textMuted;
    final int textOnAccent;
    final int border;
    final int divider;
    final int toggleOffTrack;
    final int toggleKnob;
    final int toggleOn;
    final int toggleOnKnob;
    final int btnEnabled;
    final int btnEnabledHover;
    final int btnDisabled;
    final int btnDisabledHover;
    final int btnTextEnabled;
    final int btnTextDisabled;

    /**
     * Every colour parameter is an int, so a swapped pair still compiles; a new preset must list
     * its values in exactly this order.
     */
    ThemePreset(String displayName, int screenTint, int windowBody, int sidebarBg,
                int headerBg, int tabbarBg, int rowBg, int rowBgHover, int cardBg,
                int accent, int accentDark, int accentSoft,
                int text, int textMuted, int textOnAccent,
                int border, int divider,
                int toggleOffTrack, int toggleKnob, int toggleOn, int toggleOnKnob,
                int btnEnabled, int btnEnabledHover, int btnDisabled, int btnDisabledHover,
                int btnTextEnabled, int btnTextDisabled) {
        this.displayName = displayName;
        this.screenTint = screenTint;
        this.windowBody = windowBody;
        this.sidebarBg = sidebarBg;
        this.headerBg = headerBg;
        this.tabbarBg = tabbarBg;
        this.rowBg = rowBg;
        this.rowBgHover = rowBgHover;
        this.cardBg = cardBg;
        this.accent = accent;
        this.accentDark = accentDark;
        this.accentSoft = accentSoft;
        this.text = text;
        this.textMuted = textMuted;
        this.textOnAccent = textOnAccent;
        this.border = border;
        this.divider = divider;
        this.toggleOffTrack = toggleOffTrack;
        this.toggleKnob = toggleKnob;
        this.toggleOn = toggleOn;
        this.toggleOnKnob = toggleOnKnob;
        this.btnEnabled = btnEnabled;
        this.btnEnabledHover = btnEnabledHover;
        this.btnDisabled = btnDisabled;
        this.btnDisabledHover = btnDisabledHover;
        this.btnTextEnabled = btnTextEnabled;
        this.btnTextDisabled = btnTextDisabled;
    }

    public String getDisplayName() { return displayName; }

    /**
     * Returns the accent, which ThemeSettingsScreen draws as each preset's preview swatch.
     */
    public int overlayColor() { return accent; }

    /**
     * Changes global Theme state for everything drawn afterwards, text colours included.
     */
    public void apply() {
        // No order is needed among these assignments; each of the 26 Theme fields is written once
        // from its matching field.
        Theme.SCREEN_TINT = screenTint;
        Theme.WINDOW_BODY = windowBody;
        Theme.SIDEBAR_BG = sidebarBg;
        Theme.HEADER_BG = headerBg;
        Theme.TABBAR_BG = tabbarBg;
        Theme.ROW_BG = rowBg;
        Theme.ROW_BG_HOVER = rowBgHover;
        Theme.CARD_BG = cardBg;
        Theme.ACCENT = accent;
        Theme.ACCENT_DARK = accentDark;
        Theme.ACCENT_SOFT = accentSoft;
        Theme.BORDER = border;
        Theme.DIVIDER = divider;
        Theme.TOGGLE_OFF_TRACK = toggleOffTrack;
        Theme.TOGGLE_KNOB = toggleKnob;
        Theme.TOGGLE_ON = toggleOn;
        Theme.BTN_ENABLED = btnEnabled;
        Theme.BTN_ENABLED_HOVER = btnEnabledHover;
        Theme.BTN_DISABLED = btnDisabled;
        Theme.BTN_DISABLED_HOVER = btnDisabledHover;
        Theme.TEXT = text;
        Theme.TEXT_MUTED = textMuted;
        Theme.TEXT_ON_ACCENT = textOnAccent;
        Theme.TOGGLE_ON_KNOB = toggleOnKnob;
        Theme.BTN_TEXT_ENABLED = btnTextEnabled;
        Theme.BTN_TEXT_DISABLED = btnTextDisabled;
    }
}
