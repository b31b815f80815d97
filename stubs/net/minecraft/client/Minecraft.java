// Stand-in for Minecraft's client: the parts of it the mod reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    /** The gui. */
    public final Gui f_91065_;
    /** The local player; null before joining. */
    public LocalPlayer f_91074_;
    /** The options. */
    public final Options f_91066_ = new Options();
    /** The font. */
    public final Font f_91062_ = new Font();
    private final Window window;

    public Minecraft(Window window, PlayerTabOverlay tabList) {
        this.window = window;
        this.f_91065_ = new Gui(tabList);
        instance = this;
    }

    /** The running client. */
    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }
}
