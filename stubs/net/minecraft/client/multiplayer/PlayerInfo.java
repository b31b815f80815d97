// Stand-in for Minecraft's PlayerInfo: one entry of the server's tab list.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.scores.PlayerTeam;

public class PlayerInfo {
    private final GameProfile profile;
    private final int latency;
    private final PlayerTeam team;
    private final Component tabListDisplayName;

    public PlayerInfo(GameProfile profile, int latency, PlayerTeam team, Component tabListDisplayName) {
        this.profile = profile;
        this.latency = latency;
        this.team = team;
        this.tabListDisplayName = tabListDisplayName;
    }

    public GameProfile m_105312_() {
        return profile;
    }

    /** The team, or null. */
    public PlayerTeam m_105340_() {
        return team;
    }

    /** Latency in ms; negative when unknown. */
    public int m_105330_() {
        return latency;
    }

    /** The tab display name, or null. */
    public Component m_105342_() {
        return tabListDisplayName;
    }

    /** The skin texture, named after the player. */
    public ResourceLocation m_105337_() {
        return new ResourceLocation("minecraft", "skins/" + profile.getName().toLowerCase());
    }
}
