// Stand-in for Minecraft's Gui: the HUD, holding the tab overlay.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.PlayerTabOverlay;

public class Gui {
    private final PlayerTabOverlay tabList;

    public Gui(PlayerTabOverlay tabList) {
        this.tabList = tabList;
    }

    public PlayerTabOverlay m_93088_() {
        return tabList;
    }
}
