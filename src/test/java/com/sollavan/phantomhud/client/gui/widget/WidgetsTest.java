/*
 * Tests the four input widgets directly, with no Game: each gets getter and setter callbacks over
 * an atomic holder and raw coordinates, and mouseClicked must return true only for a left click
 * (button 0) on it.
 */
package com.sollavan.phantomhud.client.gui.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class WidgetsTest {

    private final AtomicBoolean on = new AtomicBoolean();

    @Test
    void aCardTogglesOnALeftClickWhereItIsDrawn() {
        // The numbers behave as x 10, y 100, width 120 and height 90, so x 140 lies past the right
        // edge at 130.
        CardRow card = new CardRow(10, 100, 120, 90, Component.literal("Card"), null, null, on::get, on::set, null);
        assertFalse(card.mouseClicked(140, 150, 0));
        assertFalse(card.mouseClicked(50, 150, 1));
        assertFalse(on.get());
        assertTrue(card.mouseClicked(50, 150, 0));
        assertTrue(on.get());
        // After setRenderY(20) the card is hit where it is drawn, y 20 to 110, and no longer at y
        // 150.
        card.setRenderY(20);
        assertFalse(card.mouseClicked(50, 150, 0));
        assertTrue(card.mouseClicked(50, 60, 0));
        assertFalse(on.get());
    }

    @Test
    void aTabSelectsItsIndexOnALeftClickOnIt() {
        AtomicInteger selected = new AtomicInteger();
        TabButton tab = new TabButton(0, 40, 80, 40, Component.literal("Tab"), 2, selected::get, selected::set);
        assertFalse(tab.mouseClicked(40, 90, 0));
        assertFalse(tab.mouseClicked(40, 60, 1));
        assertEquals(0, selected.get());
        // The click lands on the far corner, x 0 plus 80 and y 40 plus 40, so those edges count as
        // inside.
        assertTrue(tab.mouseClicked(80, 80, 0));
        assertEquals(2, selected.get());
    }

    @Test
    void aSliderSetsTheValueUnderThePointerWhileDragged() {
        AtomicReference<Double> value = new AtomicReference<>(0.0);
        // Over x 10 to 110 and values 0 to 2, a point maps to 2 × (x − 10) / 100: 60 gives 1.0, 35
        // gives 0.5, and 500 is held at 2.0.
        SliderControl slider = new SliderControl(10, 0, 100, 20, 0, 2, value::get, value::set);
        assertFalse(slider.mouseClicked(60, 40, 0));
        slider.mouseDragged(60, 10);
        assertEquals(0.0, value.get());
        assertTrue(slider.mouseClicked(60, 10, 0));
        assertEquals(1.0, value.get());
        // Once held, the drag is followed even at y 25, outside the slider's 20 px height.
        slider.mouseDragged(35, 25);
        assertEquals(0.5, value.get());
        slider.mouseDragged(500, 10);
        assertEquals(2.0, value.get());
        slider.mouseReleased(500, 10);
        slider.mouseDragged(10, 10);
        assertEquals(2.0, value.get());
    }

    @Test
    void aSwitchFlipsOnALeftClickOnIt() {
        ToggleSwitch toggle = new ToggleSwitch(100, 50, on::get, on::set);
        assertFalse(toggle.mouseClicked(140, 58, 0));
        assertFalse(toggle.mouseClicked(110, 58, 1));
        assertFalse(on.get());
        assertTrue(toggle.mouseClicked(132, 66, 0));
        assertTrue(on.get());
    }
}
