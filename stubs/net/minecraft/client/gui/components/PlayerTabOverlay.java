// Stand-in for Minecraft's PlayerTabOverlay: the vanilla tab list, with the server's header and footer
// (footer declared first, as in the game).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
    private final Component footer;
    private final Component header;

    public PlayerTabOverlay(Component header, Component footer) {
        this.header = header;
        this.footer = footer;
    }
}
