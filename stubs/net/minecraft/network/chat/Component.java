// Stand-in for Minecraft's Component: a text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final ChatFormatting color;

    private Component(String text, ChatFormatting color) {
        this.text = text;
        this.color = color;
    }

    /** Plain text. */
    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    /** The same text in that colour. */
    public Component m_130940_(ChatFormatting color) {
        return new Component(text, color);
    }

    public String getString() {
        return text;
    }

    /** The text, behind its colour in brackets when it has one: "[GREEN] text". */
    @Override
    public String toString() {
        return color == null ? text : "[" + color + "] " + text;
    }
}
