// Stand-in for Minecraft's GuiGraphics: no renderer; each draw call is written as one text line.
package net.minecraft.client.gui;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Consumer<String> out;

    public GuiGraphics(Consumer<String> out) {
        this.out = out;
    }

    /** Fills a rectangle. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        out.accept(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, argb));
    }

    /** Draws a string. */
    public void m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        out.accept(String.format("text %d %d #%08X %s", x, y, argb, text));
    }

    /** Draws a component's text. */
    public void m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        m_280056_(font, text.getString(), x, y, argb, shadow);
    }

    /** Draws a region of a texture. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        out.accept(String.format("blit %s %d %d %d %d %.0f %.0f", texture, x, y, width, height, u, v));
    }
}
