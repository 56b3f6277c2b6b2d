// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client;

import java.util.function.Predicate;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.network.chat.Component;

/** One option's value, kept within the values the option allows. */
public class OptionInstance<T> {

    final Component caption;
    private final T initialValue;
    private final Predicate<T> allowed;
    private T value;

    public OptionInstance(String captionKey, T initialValue, Predicate<T> allowed) {
        this.caption = Component.translatable(captionKey);
        this.initialValue = initialValue;
        this.allowed = allowed;
        this.value = initialValue;
    }

    /** Its head is a mixin point; a cancel gives the handler's value in place of the option's. */
    public T get() {
        return Mixins.atHead(this, "get", () -> value);
    }

    /**
     * A value the option does not allow is refused with an error, and the option goes back to its
     * initial value.
     */
    public void set(T value) {
        if (allowed.test(value)) {
            this.value = value;
        } else {
            System.err.println("Illegal option value " + value + " for " + caption.getString());
            this.value = initialValue;
        }
    }
}
