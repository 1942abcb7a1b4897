// Stand-in for Minecraft's MutableText (net.minecraft.text.MutableText), so the mod runs outside the game.
package net.minecraft;

import java.util.Objects;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_124 color;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.color = formatting;
        return this;
    }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args.clone());
        copy.color = color;
        return copy;
    }

    public class_124 getColor() {
        return color;
    }

    String getLiteral() {
        return literal;
    }

    String getKey() {
        return key;
    }

    Object[] getArgs() {
        return args;
    }

    /** Literal text, or the translation with %s / %n$s replaced by the arguments (texts resolved too). */
    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = class_2477.get(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int end = i + 1;
            while (end < pattern.length() && Character.isDigit(pattern.charAt(end))) {
                end++;
            }
            int index = next;
            if (end > i + 1 && end + 1 < pattern.length() && pattern.charAt(end) == '$') {
                index = Integer.parseInt(pattern.substring(i + 1, end)) - 1;
                end++;
            } else if (end > i + 1) {
                out.append(c);
                continue;
            }
            char conversion = pattern.charAt(end);
            if (conversion == '%') {
                out.append('%');
            } else if (conversion == 's' || conversion == 'd') {
                Object arg = index < args.length ? args[index] : "";
                out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
                next = index + 1;
            } else {
                out.append(pattern, i, end + 1);
            }
            i = end;
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Two texts are equal here when their resolved strings and colours match, so a literal
        // equals a translation that reads the same; the game compares content, style and siblings.
        return o instanceof class_5250 other && getString().equals(other.getString()) && Objects.equals(color, other.color);
    }

    @Override
    public int hashCode() {
        return getString().hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
