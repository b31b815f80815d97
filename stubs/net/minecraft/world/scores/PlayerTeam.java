// Stand-in for Minecraft's PlayerTeam: a scoreboard team with a name prefix.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final String name;
    private final String prefix;

    public PlayerTeam(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    /** The team's name. */
    public String m_5758_() {
        return name;
    }

    /** The name decorated by the team: its prefix before the name. */
    public static Component m_83348_(PlayerTeam team, Component name) {
        return Component.m_237113_(team.prefix + name.getString());
    }
}
