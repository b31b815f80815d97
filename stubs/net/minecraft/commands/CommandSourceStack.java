// Stand-in for Minecraft's CommandSourceStack: who runs a command, with the player's chat.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<Component> chat;

    public CommandSourceStack(Consumer<Component> chat) {
        this.chat = chat;
    }

    /** Sends a message to the player's chat. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        chat.accept(message.get());
    }
}
