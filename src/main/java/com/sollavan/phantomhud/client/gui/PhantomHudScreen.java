/*
 * Shows a settings window centered on screen, with a tab sidebar, a scrollable two-column grid of
 * cards for the selected tab, a footer with Edit HUD and Done buttons, and drifting grey squares
 * behind it. init works out the scale and window geometry, then builds tabs, cards, footer and
 * squares in that order, because each builder reads the geometry fields. Clicking a tab sets
 * selectedTab and rebuilds the card list. Each render recomputes card positions from their base Y
 * minus scroll and stores the scrollbar geometry that the mouse handlers read later, so a
 * scrollbar drag can only start after the bar has been drawn once. Closing the screen saves the
 * config.
 */
package com.sollavan.phantomhud.client.gui;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.sollavan.phantomhud.client.gui.widget.CardRow;
import com.sollavan.phantomhud.client.gui.widget.ElementRow;
import com.sollavan.phantomhud.client.gui.widget.OptionRow;
import com.sollavan.phantomhud.client.gui.widget.PhantomWidget;
import com.sollavan.phantomhud.client.gui.widget.TabButton;
import com.sollavan.phantomhud.client.gui.widget.ToggleRow;
import com.sollavan.phantomhud.client.hud.HudElements;
import com.sollavan.phantomhud.client.hud.TextHudElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PhantomHudScreen extends Screen {
	// Base sizes; window size is capped by screen size, header/sidebar/footer are scaled at init
	private static final int WIN_W = 390;
	private static final int WIN_H = 280;
	private static final int HEADER_H = 32;
	private static final int SIDEBAR_W = 80;
	private static final int FOOTER_H = 32;
	
	/**
	 * Only card height uses this; card width is half the content width minus the gap, so cards are
	 * square only when that width happens to be 90.
	 */
	private static final int CARD_SIZE = 90; // square card dimensions
	private static final int SCROLL_BAR_GAP = 2;
	private static final int SCROLL_BAR_W = 6;
	private static final int CARD_GAP = 8;
	private static final int COLS = 2; // two columns per row

	private final Component[] tabs = {
			Component.translatable("phantom-hud.tab.performance"),
			Component.translatable("phantom-hud.tab.display"),
			Component.translatable("phantom-hud.tab.hud"),
			Component.translatable("phantom-hud.tab.layout")
	};

	/**
	 * Index into tabs and the switch in rebuildCards; a value outside 0..3 would give an empty
	 * grid.
	 */
	private int selectedTab = 0;

	// Scaled dimensions
	private int winX, winY, winW, winH;
	private int headerH, sidebarW, footerH;
	/**
	 * Set in init to either 0.7 or 0.9, because the GUI scale is an integer.
	 */
	private float scale;

	private final List<PhantomWidget> tabButtons = new ArrayList<>();
	private final List<PhantomWidget> cards = new ArrayList<>(); // All widgets in tab (cards or labels)

	/**
	 * Pixels the grid is shifted up, kept within 0..maxScroll by clampScroll and by the drag
	 * handler.
	 */
	private int scroll = 0;
	/**
	 * Absolute screen Y of the lowest card bottom in the unscrolled layout, or contentTop when the
	 * tab has no cards.
	 */
	private int contentEnd = 0; // Calculated from widget positions

	/**
	 * Footer button rectangles, set once by layoutFooter and shared by drawing and click hit
	 * tests.
	 */
	private int editBtnX, editBtnY, editBtnW, editBtnH;
	private int closeBtnX, closeBtnY, closeBtnW, closeBtnH;

	/**
	 * Written during each render and zeroed when no scrollbar is shown; mouseClicked treats
	 * scrollThumbH > 0 as meaning a bar is visible.
	 */
	private int scrollTrackX, scrollTrackY, scrollTrackH, scrollThumbY, scrollThumbH;
	private boolean scrollDragging = false;
	private double scrollDragStartY = 0;
	/**
	 * Drag is relative: the new scroll is this start value plus the mapped mouse movement since
	 * scrollDragStartY.
	 */
	private int scrollDragStartScroll = 0;

	// Starry background particles
	private final List<Square> squares = new ArrayList<>();
	private final java.util.Random starRand = new java.util.Random();

	/**
	 * One background particle; life both drives the twinkle phase and decides when the particle is
	 * replaced.
	 */
	private static class Square {
		double x, y;
		float size, alpha, speed;
		float twinkleSpeed;
		int life;

		Square(double x, double y, float size, float alpha, float speed, float twinkleSpeed, int life) {
			this.x = x;
			this.y = y;
			this.size = size;
			this.alpha = alpha;
			this.speed = speed;
			this.twinkleSpeed = twinkleSpeed;
			this.life = life;
		}
	}

	public PhantomHudScreen() {
		super(Component.translatable("phantom-hud.settings.title"));
	}

	@Override
	protected void init() {
		super.init();
		
		// Calculate GUI scale factor based on gui-scale option
		int guiScale = this.minecraft.getWindow().getGuiScale();
		// Scale factor: half the gui-scale, kept between 0.7x and 0.9x
		this.scale = clamp(guiScale / 2.0f, 0.7f, 0.9f);
		
		// Cap window size to the screen and scale header, sidebar and footer
		this.winW = Math.min(WIN_W, this.width - 20);
		this.winH = Math.min(WIN_H, this.height - 20);
		// Example of the scale set above: GUI scale 1 gives 0.5, raised to 0.7, while 2 or more
		// gives at least 1.0, lowered to 0.9. The window width and height are only capped, not
		// scaled.
		this.headerH = (int) (HEADER_H * scale);
		this.sidebarW = (int) (SIDEBAR_W * scale);
		this.footerH = (int) (FOOTER_H * scale);
		
		// Centering leaves at least a 10 px margin on each side when the window is capped to the
		// screen.
		this.winX = (this.width - this.winW) / 2;
		this.winY = (this.height - this.winH) / 2;

		// These calls must follow the geometry above, since they read winX, winY, headerH,
		// sidebarW, footerH and scale. selectedTab and scroll are kept across init calls, and the
		// clampScroll inside rebuildCards fits scroll to the new size.
		buildSidebarTabs();
		rebuildCards();
		layoutFooter();
		initSquares();
	}

	private void initSquares() {
		squares.clear();
		for (int i = 0; i < 40; i++) {
			squares.add(createSquare());
		}
	}

	/**
	 * Ranges: size 2–5 px, alpha 0.2–0.7, rise of 0.03–0.11 px per frame, twinkle rate
	 * 0.015–0.045. A starting life of 0–99 puts the particles out of phase.
	 */
	private Square createSquare() {
		double x = starRand.nextDouble() * this.width;
		double y = starRand.nextDouble() * this.height;
		float size = 2 + starRand.nextFloat() * 3;
		float alpha = 0.2f + starRand.nextFloat() * 0.5f;
		float speed = 0.03f + starRand.nextFloat() * 0.08f;
		float twinkleSpeed = 0.015f + starRand.nextFloat() * 0.03f;
		int life = starRand.nextInt(100);
		return new Square(x, y, size, alpha, speed, twinkleSpeed, life);
	}

	/**
	 * Runs once per render, so movement is per frame and depends on the frame rate. The life limit
	 * is redrawn as 200–299 on every check, so each particle's lifetime is random.
	 */
	private void updateSquares() {
		for (int i = 0; i < squares.size(); i++) {
			Square s = squares.get(i);
			s.y -= s.speed;
			s.life++;

			if (s.y < -20 || s.life > 200 + starRand.nextInt(100)) {
				squares.set(i, createSquare());
				// The replacement is moved from its random Y to just below the bottom edge, so it
				// rises in from off screen.
				squares.get(i).y = this.height + 20;
			}
		}
	}

	private void renderSquares(GuiGraphicsExtractor g) {
		for (Square s : squares) {
			// Twinkle swings between 0.4 and 1.0; for example alpha 0.5 at full twinkle gives a =
			// 127. The clamp keeps every square at least faintly visible.
			float twinkle = (float) Math.sin(s.life * s.twinkleSpeed) * 0.3f + 0.7f;
			int a = (int) (s.alpha * twinkle * 255);
			a = Math.max(20, Math.min(255, a));
			int color = 0x6b7280 | (a << 24);
			int sx = (int) s.x;
			int sy = (int) s.y;
			// Size 2 to just under 5 gives halfSize 1 or 2, so the filled square is 3 or 5 px
			// wide.
			int halfSize = (int) (s.size / 2);
			g.fill(sx - halfSize, sy - halfSize, sx + halfSize + 1, sy + halfSize + 1, color);
		}
	}

	private static float clamp(float v, float lo, float hi) {
		return Math.max(lo, Math.min(hi, v));
	}

	/**
	 * The height between header and footer is split evenly among the tabs; for example winH 280
	 * with header and footer of 28 each gives (280 - 56) / 4 = 56 px per tab. Each button reads
	 * selectedTab through the supplier, so its selected state follows the field.
	 */
	private void buildSidebarTabs() {
		tabButtons.clear();
		int tabH = (this.winH - headerH - footerH) / tabs.length;
		for (int i = 0; i < tabs.length; i++) {
			tabButtons.add(new TabButton(
					winX,
					winY +headerH + i * tabH,
					sidebarW,
					tabH,
					tabs[i],
					i,
					() -> selectedTab,
					sel -> {
						// The field must be set before rebuilding because rebuildCards switches on
						// it. scroll is not reset, but clampScroll limits it to the new tab's
						// range.
						selectedTab = sel;
						rebuildCards();
					},
					false));
		}
	}

	/**
	 * The edit button scales and lines up with the content's left edge; the close button keeps a
	 * fixed 100 by 24 size. Both sit 14 px above the window bottom.
	 */
	private void layoutFooter() {
		this.editBtnW = (int) (110 * scale);
		this.editBtnH = (int) (24 * scale);
		this.editBtnX = winX + sidebarW + (int) (10 * scale);
		this.editBtnY = winY + winH - editBtnH - 14;
		this.closeBtnW = 100;
		this.closeBtnH = 24;
		this.closeBtnX = winX + winW - closeBtnW - 14;
		this.closeBtnY = winY + winH - closeBtnH - 14;
	}

	private int contentX() {
		return winX + sidebarW + (int) (10 * scale);
	}

	/**
	 * Takes 10 * scale off each side. The scrollbar is drawn in the right-hand margin at
	 * contentX() + contentW() + 2, so it does not overlap the cards.
	 */
	private int contentW() {
		return winW - sidebarW - (int) (20 * scale);
	}

	private int contentTop() {
		return winY + headerH + (int) (10 * scale);
	}

	private int contentBottom() {
		return winY + winH - footerH - (int) (10 * scale);
	}

	/**
	 * Example: contentTop 100, view height 160 and contentEnd 400 give maxScroll 140. This equals
	 * contentEnd - contentBottom(), the formula the render and drag code use.
	 */
	private void clampScroll() {
		int viewH = contentBottom() - contentTop();
		// contentEnd is the lowest card edge in absolute screen Y, so this is how far that edge
		// overhangs the viewport. An empty or short tab gives 0.
		int maxScroll = Math.max(0, contentEnd - contentTop() - viewH);
		if (scroll < 0)
			scroll = 0;
		if (scroll > maxScroll)
			scroll = maxScroll;
	}

	/**
	 * Every card is given the same base x, y and width; each add method works out the grid slot
	 * from how many cards already exist, so the order of calls sets the layout. The config is
	 * fetched once and captured by the lambdas.
	 */
	private void rebuildCards() {
		cards.clear();
		PhantomHudConfig config = PhantomHudConfig.get();
		int cx = contentX();
		int cw = contentW();
		int cy = contentTop();

		switch (selectedTab) {
			case 0 -> { 
				// These setters do not save; the values are written when onClose saves the config.
				addCard(cx, cy, cw, "phantom-hud.perf.no_particles", null, null, () -> config.perfNoParticles, v -> config.perfNoParticles = v);
				addCard(cx, cy, cw, "phantom-hud.perf.frustum_culling", null, null, () -> config.perfFrustumCulling, v -> config.perfFrustumCulling = v);
				addCard(cx, cy, cw, "phantom-hud.perf.occlusion_culling", null, null, () -> config.perfOcclusionCulling, v -> config.perfOcclusionCulling = v);
				addCard(cx, cy, cw, "phantom-hud.perf.cave_culling", null, null, () -> config.perfCaveCulling, v -> config.perfCaveCulling = v);
				addCard(cx, cy, cw, "phantom-hud.perf.shadow_downscaler", null, () -> new ShadowDownscalerSettingsScreen(this), () -> config.perfShadowDownscaler, v -> config.perfShadowDownscaler = v);
			}
			case 1 -> { 
				// Display/Visuals tab   
				addCard(cx, cy, cw, "phantom-hud.option.fullbright", null, 		() -> new FullbrightSettingsScreen(this), () -> config.fullbright, v -> { config.fullbright = v; PhantomHudConfig.save(); });
				addCard(cx, cy, cw, "phantom-hud.theme_settings.color_preset", null, () -> new ThemeSettingsScreen(this), null, null);
				addCard(cx, cy, cw, "phantom-hud.viewmodel.title", null, () -> new ViewModelSettingsScreen(this), null, null);
			}
			// Eleven element cards plus two more make 13 cards, or 7 rows with one card in the
			// last row. That is 7 * 90 + 6 * 8 = 678 px of grid.
			case 2 -> { // HUD tab — all HUD elements in a fixed-value ordered list
				addElementCard(cx, cy, cw, HudElements.FPS);
				addElementCard(cx, cy, cw, HudElements.PING);
				addElementCard(cx, cy, cw, HudElements.ARMOR);
				addElementCard(cx, cy, cw, HudElements.POTION);
				addElementCard(cx, cy, cw, HudElements.COORDINATES);
				addElementCard(cx, cy, cw, HudElements.RAM_USAGE);
				addElementCard(cx, cy, cw, HudElements.BIOME);
				addElementCard(cx, cy, cw, HudElements.DAY_COUNTER);
				addElementCard(cx, cy, cw, HudElements.CPU_USAGE);
				addElementCard(cx, cy, cw, HudElements.CPS);
				addElementCard(cx, cy, cw, HudElements.KEYSTROKES);
				// Crosshair toggle with settings screen
				addCard(cx, cy, cw, "phantom-hud.crosshair.enabled", null, () -> new CrosshairSettingsScreen(this), () -> PhantomHudConfig.get().crosshairEnabled, v -> PhantomHudConfig.get().crosshairEnabled = v);
				// Menu keybind settings
				addCard(cx, cy, cw, "phantom-hud.menu_keybind.title", null, () -> new MenuKeybindSettingsScreen(this), null, null);
			}
			case 3 -> { 
				// A single card sits in the left column of the first row.
				addInfoCard(cx, cy, cw, "phantom-hud.option.layout_hint", null);
			}
		}

		// This must run after the cards are added. clampScroll then pulls scroll back when a long
		// tab is replaced by a short one.
		contentEnd = computeContentEnd();
		clampScroll();
	}

	/**
	 * Uses base Y, not render Y, so the result does not depend on the current scroll.
	 */
	private int computeContentEnd() {
		if (cards.isEmpty())
			return contentTop();
		int maxY = 0;
		for (PhantomWidget card : cards) {
			int bottom = card.getBaseY() + card.getHeight();
			if (bottom > maxY)
				maxY = bottom;
		}
		return maxY;
	}

	/**
	 * All three grid add methods use the same slot formula. For example, with rowW 300 the card
	 * width is (300 - 8) / 2 = 146, and the fifth card (size 4) goes to col 0, row 2, at y = baseY
	 * + 2 * 98.
	 */
	private void addCard(int baseX, int baseY, int rowW, String titleKey, String descKey, java.util.function.Supplier<Screen> settingsScreenSupplier, java.util.function.BooleanSupplier getter, java.util.function.Consumer<Boolean> setter) {
		// Square cards: fixed size, arranged in 2-column grid
		int cardW = (rowW - CARD_GAP) / COLS;
		int cardH = CARD_SIZE;

		int col = cards.size() % COLS;
		int row = cards.size() / COLS;
		int x = baseX + col * (cardW + CARD_GAP);
		int y = baseY + row * (cardH + CARD_GAP);

		Component desc = descKey != null ? Component.translatable(descKey) : null;
		cards.add(new CardRow(x, y, cardW, cardH, Component.translatable(titleKey), desc, this, getter, setter, settingsScreenSupplier));
	}

	private void addElementCard(int baseX, int baseY, int rowW, TextHudElement element) {
		// Chosen by reference comparison with the HudElements constants. Any element that matches
		// none of the first ten gets the keystrokes title.
		Component title = element == HudElements.FPS ? Component.translatable("phantom-hud.tab.fps")
				: element == HudElements.PING ? Component.translatable("phantom-hud.tab.ping")
				: element == HudElements.ARMOR ? Component.translatable("phantom-hud.tab.armor")
				: element == HudElements.POTION ? Component.translatable("phantom-hud.tab.potion")
				: element == HudElements.COORDINATES ? Component.translatable("phantom-hud.tab.coordinates")
				: element == HudElements.RAM_USAGE ? Component.translatable("phantom-hud.tab.ram_usage")
				: element == HudElements.BIOME ? Component.translatable("phantom-hud.tab.biome")
				: element == HudElements.DAY_COUNTER ? Component.translatable("phantom-hud.tab.day_counter")
				: element == HudElements.CPU_USAGE ? Component.translatable("phantom-hud.tab.cpu_usage")
				: element == HudElements.CPS ? Component.translatable("phantom-hud.tab.cps")
				: Component.translatable("phantom-hud.tab.keystrokes"); // KEYSTROKES
		int cardW = (rowW - CARD_GAP) / COLS;
		int cardH = CARD_SIZE;

		int col = cards.size() % COLS;
		int row = cards.size() / COLS;
		int x = baseX + col * (cardW + CARD_GAP);
		int y = baseY + row * (cardH + CARD_GAP);

		cards.add(new ElementRow(x, y, cardW, cardH, title, this, element));
	}

	private void addInfoCard(int baseX, int baseY, int rowW, String titleKey, String descKey) {
		int cardW = (rowW - CARD_GAP) / COLS;
		int cardH = CARD_SIZE;

		int col = cards.size() % COLS;
		int row = cards.size() / COLS;
		int x = baseX + col * (cardW + CARD_GAP);
		int y = baseY + row * (cardH + CARD_GAP);

		Component desc = descKey != null ? Component.translatable(descKey) : null;
		cards.add(new OptionRow(x, y, cardW, cardH, Component.translatable(titleKey), desc, null));
	}

	/**
	 * Unlike the grid methods, the caller gives the position. The wrapped setter saves the config
	 * after every change.
	 */
	private ToggleRow addToggleRow(int x, int y, int w, String titleKey, String descKey, java.util.function.BooleanSupplier getter, java.util.function.Consumer<Boolean> setter) {
		ToggleRow row = new ToggleRow(
				x, y, w, CARD_SIZE,
				Component.translatable(titleKey),
				descKey != null ? Component.translatable(descKey) : null,
				getter,
				v -> {
					setter.accept(v);
					PhantomHudConfig.save();
				});
		cards.add(row);
		return row;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		// Drawing order sets stacking: backdrop and squares, window, title, tabs, clipped cards,
		// scrollbar, then footer buttons on top.
		super.extractRenderState(g, mouseX, mouseY, partialTick);

		// Update and render twinkling squares background
		updateSquares();

		// Light backdrop wash with stars
		g.fill(0, 0, this.width, this.height, Theme.SCREEN_TINT);
		renderSquares(g);

		// Window body and border
		Theme.rect(g, winX, winY, winW, winH, Theme.WINDOW_BODY);
		Theme.border(g, winX, winY, winW, winH, Theme.BORDER);

		// Title text, vertically centered in the header
		int titleY = winY + (headerH - font.lineHeight) / 2;
		Theme.text(g, font, Component.translatable("phantom-hud.name"), (int) (winX + 14 * scale), titleY, Theme.TEXT);

		for (PhantomWidget tab : tabButtons) tab.render(g, font, mouseX, mouseY, partialTick);

		// Cards: viewport culling with scissor
		int viewTop = contentTop();
		int viewBottom = contentBottom();
		
		// Enable scissor to clip cards outside viewport
		g.enableScissor(contentX(), viewTop, contentX() + contentW(), viewBottom);
		
		for (PhantomWidget card : cards) {
			// Scroll is applied only here; base Y stays the layout position, and render Y is
			// recomputed every frame.
			card.setRenderY(card.getBaseY() - scroll);
			
			// Only render cards that intersect with visible viewport
			if (card.getRenderY() + card.getHeight() >= viewTop && card.getRenderY() <= viewBottom) {
				card.render(g, font, mouseX, mouseY, partialTick);
			}
		}
		g.disableScissor();

		// Scrollbar
		if (contentEnd > contentBottom()) {
			int barX = contentX() + contentW() + SCROLL_BAR_GAP;
			int barY = viewTop;
			int barH = viewBottom - viewTop;
			Theme.roundedRect(g, barX - 1, barY, SCROLL_BAR_W + 2, barH, 3, 0x10000000);

			// The thumb is kept at least 24 px tall, and its offset maps scroll 0..maxScroll onto
			// the free track height. Its share of the track is the view's share of the content.
			int thumbH = Math.max(24, (int) ((double) barH / (contentEnd - viewTop) * barH));
			int maxScroll = contentEnd - contentBottom();
			int thumbY = maxScroll > 0 ? (int) (((float) scroll / maxScroll) * (barH - thumbH)) : 0;

			boolean hovered = mouseX >= barX && mouseX <= barX + SCROLL_BAR_W && mouseY >= barY + thumbY && mouseY <= barY + thumbY + thumbH;
			Theme.roundedRect(g, barX, barY + thumbY, SCROLL_BAR_W, thumbH, 3, hovered ? Theme.TEXT_MUTED : Theme.TOGGLE_OFF_TRACK);

			// Saved for mouseClicked and mouseDragged; the track X includes the 1 px padding drawn
			// around the thumb.
			scrollTrackX = barX - 1;
			scrollTrackY = barY;
			scrollTrackH = barH;
			scrollThumbY = barY + thumbY;
			scrollThumbH = thumbH;
		} else {
			// Zeroing the sizes prevents a drag from starting on a tab that does not scroll.
			scrollTrackX = scrollTrackY = scrollTrackH = scrollThumbY = scrollThumbH = 0;
		}

		// Footer buttons: Edit HUD + Done
		drawButton(g, editBtnX, editBtnY, editBtnW, editBtnH, mouseX, mouseY, Component.translatable("phantom-hud.button.edit_hud"), true);
		LunarStyle.drawDoneButton(g, closeBtnX, closeBtnY, closeBtnW, closeBtnH, mouseX, mouseY, font);
	}

	private void drawButton(GuiGraphicsExtractor g, int x, int y, int w, int h, int mouseX, int mouseY, Component label, boolean accent) {
		boolean hovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
		int bg = accent ? (hovered ? Theme.ACCENT : Theme.ACCENT_DARK) 
				: (hovered ? Theme.ROW_BG_HOVER : Theme.CARD_BG);
		Theme.roundedRect(g, x, y, w, h, 4, bg);
		int textColor = accent ? Theme.TEXT_ON_ACCENT : Theme.TEXT;
		int tx = x + (w - font.width(label)) / 2;
		int ty = y + (h - font.lineHeight) / 2;
		Theme.text(g, font, label, tx, ty, textColor);
	}

	@Override
	public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) {
		double mx = event.x();
		double my = event.y();
		int button = event.button();
		if (button == 0 && hit(mx, my, editBtnX, editBtnY, editBtnW, editBtnH)) {
			this.minecraft.setScreenAndShow(new HudEditorScreen(this));
			return true;
		}
		if (button == 0 && hit(mx, my, closeBtnX, closeBtnY, closeBtnW, closeBtnH)) {
			this.onClose();
			return true;
		}
		for (PhantomWidget tab : tabButtons) {
			if (tab.mouseClicked(mx, my, button)) return true;
		}
		// Cards take clicks only inside the band they are clipped to.
		for (PhantomWidget card : cards) {
			// The band is half-open here, while the render test is inclusive.
			if (my >= contentTop() && my < contentBottom() && card.mouseClicked(mx, my, button)) return true;
		}

		// A press anywhere on the track starts a drag from the current scroll without jumping the
		// thumb to the cursor.
		if (button == 0 && scrollThumbH > 0 && mx >= scrollTrackX && mx <= scrollTrackX + SCROLL_BAR_W + 2 && my >= scrollTrackY && my <= scrollTrackY + scrollTrackH) {
			scrollDragging = true;
			scrollDragStartY = my;
			scrollDragStartScroll = scroll;
			return true;
		}

		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseReleased(net.minecraft.client.input.MouseButtonEvent event) {
		// Released events go to every card whatever the cursor position, so a card can end its own
		// drag even off the card.
		scrollDragging = false;
		for (PhantomWidget card : cards) {
			card.mouseReleased(event.x(), event.y());
		}
		return super.mouseReleased(event);
	}

	@Override
	public boolean mouseDragged(net.minecraft.client.input.MouseButtonEvent event, double dragX, double dragY) {
		if (scrollDragging && scrollTrackH > 0 && contentEnd > contentBottom()) {
			double dy = event.y() - scrollDragStartY;
			int maxScroll = contentEnd - contentBottom();
			// Mouse movement over the free track (track minus thumb) is mapped to the full scroll
			// range. For example, with a free track of 96 and maxScroll 240, moving 24 px adds 60
			// to scroll.
			int newScroll = (int) (scrollDragStartScroll + (dy / (scrollTrackH - scrollThumbH)) * maxScroll);
			scroll = Math.max(0, Math.min(maxScroll, newScroll));
		}
		for (PhantomWidget card : cards) {
			// Cards receive every drag, including those that move the scrollbar.
			card.mouseDragged(dragX, dragY);
		}
		return super.mouseDragged(event, dragX, dragY);
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
		// Each wheel unit moves 18 px; a positive deltaY (wheel up) lowers scroll toward the top.
		scroll += (int) (-deltaY * 18);
		clampScroll();
		return true;
	}

	private static boolean hit(double mx, double my, int x, int y, int w, int h) {
		// Edges are inclusive, so a hit area is w + 1 by h + 1 px.
		return mx >= x && mx <= x + w && my >= y && my <= y + h;
	}

	@Override
	public void onClose() {
		// Saving before closing persists toggles whose setters do not save themselves.
		PhantomHudConfig.save();
		super.onClose();
	}

	@Override
	public boolean isPauseScreen() {
		// Keeps the game running behind the screen.
		return false;
	}
}
