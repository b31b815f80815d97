// Stand-in for Forge's RenderGuiOverlayEvent: fired each frame for each overlay of the HUD.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent {
    /** Fired before the overlay is drawn; cancelling it keeps the overlay from being drawn. */
    public static class Pre extends Event {
        private final VanillaGuiOverlay overlay;
        private final GuiGraphics guiGraphics;

        public Pre(VanillaGuiOverlay overlay, GuiGraphics guiGraphics) {
            this.overlay = overlay;
            this.guiGraphics = guiGraphics;
        }

        public VanillaGuiOverlay getOverlay() {
            return overlay;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }
    }
}
