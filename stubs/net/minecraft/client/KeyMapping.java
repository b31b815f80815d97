// Stand-in for Minecraft's KeyMapping: a key binding, held or not.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public void setDown(boolean down) {
        this.down = down;
    }

    /** Whether the key is held. */
    public boolean m_90857_() {
        return down;
    }
}
