// Stand-in for Minecraft's Options: only the player-list key.
package net.minecraft.client;

public class Options {
    /** The player-list key (Tab). */
    public final KeyMapping f_92099_ = new KeyMapping();
}
