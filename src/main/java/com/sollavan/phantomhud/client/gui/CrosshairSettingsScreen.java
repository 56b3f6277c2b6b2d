/*
 * Draws a scrollable crosshair settings window and turns clicks on it into changes to the shared
 * PhantomHudConfig. The window holds an on/off toggle card, a size card with minus and plus
 * buttons, a card that opens CrosshairPresetScreen, a row of three situation buttons that open
 * CrosshairModeScreen, and a row of three colour swatches. extractRenderState lays these out each
 * frame and stores their hit boxes in fields, and mouseClicked tests those boxes in a fixed order,
 * so clicks always match the layout of the last frame drawn. Every change is saved at once, and
 * closing saves again before going back to the parent screen.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CrosshairSettingsScreen extends ScrollableScreen {

    /**
     * Height of the window's title band; content starts 14 px below it, both when drawing and when
     * sizing the scroll range.
     */
    private static final int HEADER_H = 36;

    private final Screen parent;

    /**
     * Hit boxes are filled in while rendering and read by mouseClicked. Each frame first empties
     * those of the cards that are only drawn while in view.
     */
    private int doneX, doneY, doneW, doneH;

    private int toggleX, toggleY, toggleW, toggleH;
    private int presetX, presetY, presetW, presetH;
    /**
     * Index 0 is normal, 1 is entity and 2 is player, in the situation row and the colour row
     * alike; the same index goes to CrosshairModeScreen and to cycleColor.
     */
    private int[] situationX = new int[3], situationY = new int[3], situationW = new int[3], situationH = new int[3];
    private int[] colorX = new int[3], colorY = new int[3], colorW = new int[3], colorH = new int[3];

    /**
     * The minus and plus buttons are both 22x22 and share the top edge btnY, so only their left
     * edges are stored.
     */
    private int minusX, plusX, btnY;

    public CrosshairSettingsScreen(Screen parent) {
        super(Component.translatable("phantom-hud.crosshair_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // The window is a fixed 380x280 box centred on the screen.
        this.winX = (this.width - WIN_W) / 2;
        this.winY = (this.height - WIN_H) / 2;
        
        int y = HEADER_H + 14;
        // cardH and gap must equal the values used in extractRenderState, or the scroll range
        // stops matching the drawn cards.
        int cardH = 52;
        int gap = 10;
        
        // Scroll extent measured from the window top: 50 + 3*62 + 2*36 + 30 + 40 = 378 px.
        int contentBottom = y + 3 * (cardH + gap) + 2 * 36 + 30 + 40;
        // The two 36 px terms are the situation row and the colour swatch row.
        setContentHeight(contentBottom);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        LunarStyle.renderBackground(g, this.width, this.height);
        LunarStyle.drawWindow(g, this.winX, this.winY, WIN_W, WIN_H, Component.translatable("phantom-hud.crosshair_settings.title"), this.font);

        int x = this.winX + 14;
        // Screen-space top of the first card, shifted up by the scroll offset so the content moves
        // while the window frame stays put.
        int y = this.winY + HEADER_H + 14 - this.scrollY;
        int w = WIN_W - 28;
        int cardH = 52;
        int gap = 10;

        this.beginContentClip(g);
        try {
            // A width of -1 makes the test mx >= X && mx <= X - 1 impossible, and MIN_VALUE makes
            // minusX + 22 lie below any mouse position, so cards skipped this frame take no
            // clicks. The situation and colour rows are drawn every frame and need no reset.
            this.toggleW = this.presetW = -1;
            this.minusX = this.plusX = Integer.MIN_VALUE;

            // A card is drawn only when its bottom is below the title band and its top is above
            // the window's bottom edge; only then are its hit boxes set.
            if (y + cardH > this.winY + HEADER_H && y < this.winY + WIN_H) {
                Theme.roundedRect(g, x, y, w, cardH, 6, Theme.CARD_BG);
                Theme.text(g, this.font, Component.translatable("phantom-hud.crosshair.enabled"), x + 14, y + 12, Theme.TEXT);
                boolean enabled = PhantomHudConfig.get().crosshairEnabled;
                int tw = 44, th = 22;
                // The 44x22 track sits 14 px from the card's right edge and 12 px from its bottom.
                int tx = x + w - tw - 14;
                int ty = y + cardH - th - 12;
                Theme.roundedRect(g, tx, ty, tw, th, th / 2, enabled ? Theme.TOGGLE_ON : Theme.TOGGLE_OFF_TRACK);
                // With th = 22 the knob is 18 px wide: when on it starts at tx + 24 and ends at tx
                // + 42, keeping the same 2 px inset as the off position at tx + 2.
                int kx = enabled ? tx + tw - th + 2 : tx + 2;
                Theme.roundedRect(g, kx, ty + 2, th - 4, th - 4, (th - 4) / 2, enabled ? Theme.TOGGLE_ON_KNOB : Theme.TOGGLE_KNOB);
                this.toggleX = tx; this.toggleY = ty; this.toggleW = tw; this.toggleH = th;
            }
            y += cardH + gap;

            if (y + cardH > this.winY + HEADER_H && y < this.winY + WIN_H) {
                Theme.roundedRect(g, x, y, w, cardH, 6, Theme.CARD_BG);
                Theme.text(g, this.font, Component.translatable("phantom-hud.crosshair.size"), x + 14, y + 12, Theme.TEXT);
                
                String sizeText = String.format("%.1fx", PhantomHudConfig.get().crosshairSize);
                int valW = this.font.width(sizeText);
                // Laid out right to left: plus starts 36 px from the card's right edge, minus sits
                // 6 px left of plus (64 px from the edge), and the value text ends 6 px left of
                // minus.
                this.plusX = x + w - 14 - 22;
                this.btnY = y + cardH - 22 - 12;
                this.minusX = this.plusX - 22 - 6;
                Theme.text(g, this.font, Component.literal(sizeText), this.minusX - 6 - valW, this.btnY + (22 - this.font.lineHeight) / 2, Theme.TEXT_MUTED);
                
                // Inclusive bounds, the same as the click test for these buttons.
                boolean hovMinus = mouseX >= this.minusX && mouseX <= this.minusX + 22 && mouseY >= this.btnY && mouseY <= this.btnY + 22;
                boolean hovPlus = mouseX >= this.plusX && mouseX <= this.plusX + 22 && mouseY >= this.btnY && mouseY <= this.btnY + 22;
                Theme.roundedRect(g, this.minusX, this.btnY, 22, 22, 4, hovMinus ? Theme.ACCENT : Theme.ACCENT_DARK);
                Theme.roundedRect(g, this.plusX, this.btnY, 22, 22, 4, hovPlus ? Theme.ACCENT : Theme.ACCENT_DARK);
                Theme.text(g, this.font, "-", this.minusX + (22 - this.font.width("-")) / 2, this.btnY + (22 - this.font.lineHeight) / 2, Theme.TEXT_ON_ACCENT);
                Theme.text(g, this.font, "+", this.plusX + (22 - this.font.width("+")) / 2, this.btnY + (22 - this.font.lineHeight) / 2, Theme.TEXT_ON_ACCENT);
            }
            y += cardH + gap;

            if (y + cardH > this.winY + HEADER_H && y < this.winY + WIN_H) {
                Theme.roundedRect(g, x, y, w, cardH, 6, Theme.CARD_BG);
                Theme.text(g, this.font, Component.translatable("phantom-hud.crosshair_mode.preset"), x + 14, y + 12, Theme.TEXT);
                Theme.text(g, this.font, Component.literal(">"), x + w - 14 - 10, y + cardH - 22 - 12, Theme.TEXT_MUTED);
                // The whole card is the hit box, so a click anywhere on it opens the preset
                // screen, not just on the arrow.
                this.presetX = x; this.presetY = y; this.presetW = w; this.presetH = cardH;
            }
            y += cardH + gap;

            String[] situations = {"phantom-hud.crosshair.situation.normal", "phantom-hud.crosshair.situation.entity", "phantom-hud.crosshair.situation.player"};
            // gap * 2 / 3 is 20 / 3 = 6 in integer arithmetic, so each button is w / 3 - 6 wide
            // and the next starts after a further 10 px gap.
            int[] btnWArr = {w / 3 - gap * 2 / 3, w / 3 - gap * 2 / 3, w / 3 - gap * 2 / 3};
            // These rows skip the visibility test and rely on the content clip to hide them;
            // mouseClicked's band check keeps their hidden parts from taking clicks.
            for (int i = 0; i < 3; i++) {
                int bx = x + i * (btnWArr[i] + gap);
                boolean hov = mouseX >= bx && mouseX <= bx + btnWArr[i] && mouseY >= y && mouseY <= y + 36;
                Theme.roundedRect(g, bx, y, btnWArr[i], 36, 4, hov ? Theme.ACCENT : Theme.ACCENT_DARK);
                Theme.text(g, this.font, Component.translatable(situations[i]), bx + (btnWArr[i] - this.font.width(Component.translatable(situations[i]))) / 2, y + (36 - this.font.lineHeight) / 2, Theme.TEXT_ON_ACCENT);
                this.situationX[i] = bx; this.situationY[i] = y; this.situationW[i] = btnWArr[i]; this.situationH[i] = 36;
            }
            y += 36 + gap;

            // The swatch labels reuse the situation keys, so each swatch is labelled with the
            // situation it colours.
            String[] colors = {"phantom-hud.crosshair.situation.normal", "phantom-hud.crosshair.situation.entity", "phantom-hud.crosshair.situation.player"};
            int[] colorVals = {PhantomHudConfig.get().crosshairColorNormal, PhantomHudConfig.get().crosshairColorEntity, PhantomHudConfig.get().crosshairColorPlayer};
            // Three swatches plus two gaps fill the card width: sw = (w - 20) / 3.
            int sw = (w - gap * 2) / 3;
            for (int i = 0; i < 3; i++) {
                int sx = x + i * (sw + gap);
                Theme.roundedRect(g, sx, y, sw, 36, 4, Theme.CARD_BG);
                Theme.text(g, this.font, Component.translatable(colors[i]), sx + 10, y + 4, Theme.TEXT_MUTED);
                // The colour box sits under the label (label at y + 4, box one line height plus 2
                // px lower), inset 10 px per side; only this inner box is clickable.
                int innerX = sx + 10, innerY = y + 4 + this.font.lineHeight + 2, innerW = sw - 20, innerH = 18;
                Theme.roundedRect(g, innerX, innerY, innerW, innerH, 4, colorVals[i]);
                Theme.border(g, innerX, innerY, innerW, innerH, Theme.BORDER);
                this.colorX[i] = innerX; this.colorY[i] = innerY; this.colorW[i] = innerW; this.colorH[i] = innerH;
            }
        } finally {
            // Closing the clip in finally keeps it balanced even if a draw call throws, so the
            // window and Done button below are never clipped.
            this.endContentClip(g);
        }

        // Done is placed against the window's bottom-right corner with a 14 px inset and is not
        // moved by scrolling.
        this.doneW = 100;
        this.doneH = 24;
        this.doneX = this.winX + WIN_W - this.doneW - 14;
        this.doneY = this.winY + WIN_H - this.doneH - 14;
        LunarStyle.drawDoneButton(g, this.doneX, this.doneY, this.doneW, this.doneH, mouseX, mouseY, this.font);
        renderScrollBar(g, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x(), my = event.y();
        int button = event.button();
        // Done is tested before the content-band check because it is drawn outside the clip.
        if (button == 0 && LunarStyle.isDoneClicked(this.doneX, this.doneY, this.doneW, this.doneH, mx, my)) { this.onClose(); return true; }
        // Content takes clicks only inside the band it is clipped to.
        if (!inContentClip(my)) return super.mouseClicked(event, doubleClick);
        if (button == 0 && mx >= this.toggleX && mx <= this.toggleX + this.toggleW && my >= this.toggleY && my <= this.toggleY + this.toggleH) { PhantomHudConfig.get().crosshairEnabled = !PhantomHudConfig.get().crosshairEnabled; PhantomHudConfig.save(); return true; }
        // Size moves in 0.5 steps and is held within 0.5 to 3.0: minus at 0.5 stays 0.5, and plus
        // at 2.75 gives 3.0.
        if (button == 0 && mx >= this.minusX && mx <= this.minusX + 22 && my >= this.btnY && my <= this.btnY + 22) { PhantomHudConfig.get().crosshairSize = Math.max(0.5, PhantomHudConfig.get().crosshairSize - 0.5); PhantomHudConfig.save(); return true; }
        if (button == 0 && mx >= this.plusX && mx <= this.plusX + 22 && my >= this.btnY && my <= this.btnY + 22) { PhantomHudConfig.get().crosshairSize = Math.min(3.0, PhantomHudConfig.get().crosshairSize + 0.5); PhantomHudConfig.save(); return true; }
        if (button == 0 && mx >= this.presetX && mx <= this.presetX + this.presetW && my >= this.presetY && my <= this.presetY + this.presetH) { this.minecraft.setScreenAndShow(new CrosshairPresetScreen(this, 0)); return true; }
        for (int i = 0; i < 3; i++) {
            // The button index tells CrosshairModeScreen which situation to edit.
            if (button == 0 && mx >= this.situationX[i] && mx <= this.situationX[i] + this.situationW[i] && my >= this.situationY[i] && my <= this.situationY[i] + this.situationH[i]) { this.minecraft.setScreenAndShow(new CrosshairModeScreen(this, i)); return true; }
        }
        for (int i = 0; i < 3; i++) {
            if (button == 0 && mx >= this.colorX[i] && mx <= this.colorX[i] + this.colorW[i] && my >= this.colorY[i] && my <= this.colorY[i] + this.colorH[i]) { cycleColor(i); return true; }
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Advances one situation's colour to the next entry of a ten-colour palette, wrapping at the
     * end, and saves.
     */
    private void cycleColor(int situation) {
        int[] colors = {0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFFFF00FF, 0xFF00FFFF, 0xFF000000, 0xFF808080, 0xFFFFA500};
        PhantomHudConfig config = PhantomHudConfig.get();
        // 1 is entity, 2 is player, and any other value falls back to normal; the write-back
        // switch below uses the same mapping.
        int current = switch (situation) { case 1 -> config.crosshairColorEntity; case 2 -> config.crosshairColorPlayer; default -> config.crosshairColorNormal; };
        int next = 0;
        // A colour found at index 9 wraps to (9 + 1) % 10 = 0; a colour not in the palette leaves
        // next at 0, so it resets to the first entry.
        for (int i = 0; i < colors.length; i++) { if (colors[i] == current) { next = (i + 1) % colors.length; break; } }
        switch (situation) { case 1 -> config.crosshairColorEntity = colors[next]; case 2 -> config.crosshairColorPlayer = colors[next]; default -> config.crosshairColorNormal = colors[next]; }
        PhantomHudConfig.save();
    }

    /**
     * Returning false keeps the game running behind the screen.
     */
    @Override public boolean isPauseScreen() { return false; }
    /**
     * Done also ends here, so both ways out save and go back to the parent.
     */
    @Override public void onClose() { PhantomHudConfig.save(); this.minecraft.setScreenAndShow(this.parent); }
}
