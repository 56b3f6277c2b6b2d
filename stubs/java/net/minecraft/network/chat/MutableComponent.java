// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {

    private final String text;
    /** Null for literal text; otherwise the text is a translation key and these fill its %s. */
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public String getString() {
        if (args == null) {
            return text;
        }
        String pattern = Language.getInstance().getOrDefault(text);
        return args.length == 0 ? pattern
                : String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    /** Equal when both are the same literal text, or the same key with equal arguments. */
    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && text.equals(c.text) && Arrays.equals(args, c.args);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
