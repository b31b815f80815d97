// Stand-in for Minecraft's ClientPacketListener: the connection to the server.
package net.minecraft.client.multiplayer;

import java.util.Collection;

public class ClientPacketListener {
    private final Collection<PlayerInfo> onlinePlayers;

    public ClientPacketListener(Collection<PlayerInfo> onlinePlayers) {
        this.onlinePlayers = onlinePlayers;
    }

    /** The server's tab list. */
    public Collection<PlayerInfo> m_105142_() {
        return onlinePlayers;
    }
}
