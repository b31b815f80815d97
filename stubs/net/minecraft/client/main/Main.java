// Stand-in for the game and its mod loader: loads the mod as Forge does, joins a server whose tab list is read from a file, then runs typed lines.
package net.minecraft.client.main;

import com.lorravan.pingdisplay.PingCommand;
import com.lorravan.pingdisplay.PingDisplay;
import com.lorravan.pingdisplay.TabListHandler;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;

public class Main {
    /** The GUI-scaled width of the default 854 px window at scale 2. */
    public static final int SCREEN_WIDTH = 427;

    public static void main(String[] args) throws IOException {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        FMLPaths.gameDir = Path.of("run");
        load();
        CommandDispatcher<CommandSourceStack> dispatcher = join(Files.readAllLines(Path.of(args[0])), SCREEN_WIDTH);
        CommandSourceStack source = new CommandSourceStack(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.equals("tab")) {
                tab(System.out::println);
            } else if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (CommandSyntaxException e) {
                    System.out.println(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
                }
            }
        }
    }

    /** Constructs the mod and registers its event subscribers, as Forge does at start-up. */
    public static void load() {
        new PingDisplay();
        MinecraftForge.EVENT_BUS.register(PingCommand.class);
        MinecraftForge.EVENT_BUS.register(TabListHandler.class);
    }

    /**
     * Joins the server that the lines stand for, on a screen that wide, and returns the client's
     * command dispatcher. Lines: header=text, footer=text (\n breaks a line), and players as
     * name,latency,team,prefix,uuid,displayName, of which only name and latency are required.
     */
    public static CommandDispatcher<CommandSourceStack> join(List<String> lines, int screenWidth) {
        Component header = null, footer = null;
        Map<String, PlayerTeam> teams = new HashMap<>();
        List<PlayerInfo> players = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith("header=")) header = text(line);
            else if (line.startsWith("footer=")) footer = text(line);
            else if (!line.isBlank()) {
                String[] f = Arrays.copyOf(line.split(",", -1), 6);
                PlayerTeam team = given(f[2]) ? teams.computeIfAbsent(f[2], n -> new PlayerTeam(n, given(f[3]) ? f[3] : "")) : null;
                UUID id = given(f[4]) ? UUID.fromString(f[4]) : UUID.randomUUID();
                players.add(new PlayerInfo(new GameProfile(id, f[0]), Integer.parseInt(f[1].trim()), team,
                        given(f[5]) ? Component.m_237113_(f[5]) : null));
            }
        }
        Minecraft mc = new Minecraft(new Window(screenWidth), new PlayerTabOverlay(header, footer));
        mc.f_91074_ = new LocalPlayer(new ClientPacketListener(players));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        return dispatcher;
    }

    /** The text after "header=" or "footer=", with each \n made a line break. */
    private static Component text(String line) {
        return Component.m_237113_(line.substring(7).replace("\\n", "\n"));
    }

    private static boolean given(String field) {
        return field != null && !field.isEmpty();
    }

    /**
     * Draws one frame with the player-list key held, writing each draw call to out. The vanilla
     * list is drawn unless a listener cancelled it.
     */
    public static void tab(Consumer<String> out) {
        KeyMapping key = Minecraft.m_91087_().f_91066_.f_92099_;
        key.setDown(true);
        boolean canceled = MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(VanillaGuiOverlay.PLAYER_LIST, new GuiGraphics(out)));
        key.setDown(false);
        if (!canceled) out.accept("vanilla player list drawn");
    }
}
