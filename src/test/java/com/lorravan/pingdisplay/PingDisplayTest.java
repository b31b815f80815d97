/*
 * Tests the mod end to end through the stub game in Main: loading it, joining a server given as
 * text lines, running commands through the returned dispatcher and drawing tab-list frames
 * recorded as text lines. Settings live in static PingConfig fields and in the config file under
 * FMLPaths.gameDir, which all tests share, so each test reloads the start-up defaults and then
 * moves the game folder to its own empty directory.
 */
package com.lorravan.pingdisplay;

import static org.junit.jupiter.api.Assertions.*;

import com.lorravan.pingdisplay.PingConfig.Tier;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PingDisplayTest {
    /**
     * Lines in Main.join's format, name,latency,team,prefix,uuid,displayName: carl's -1 is an
     * unknown latency, Npc is expected to be hidden, and Dave's display name replaces his name and
     * prefix.
     */
    private static final List<String> SERVER = List.of("header=Welcome\\nPlay fair", "footer=Have fun",
            "Bob,120,red,[R] ,,", "alice,40,red,[R] ,,", "carl,-1,,,,",
            "Npc,0,,,00000000-0000-2000-8000-000000000000,", "Dave,300,blue,[B] ,,Captain Dave");

    /**
     * The static folder is made once and keeps the defaults the mod wrote; dir is new and empty
     * for every test.
     */
    @TempDir static Path defaults;
    @TempDir Path dir;
    private final List<String> chat = new ArrayList<>();
    private CommandDispatcher<CommandSourceStack> dispatcher;

    @BeforeAll
    static void loadMod() {
        // Set before loading so the mod writes its default config into defaults.
        FMLPaths.gameDir = defaults;
        Main.load();
    }

    /** Restores the defaults that loading the mod wrote, then joins with an empty game folder. */
    @BeforeEach
    void join() {
        // Reloading from defaults undoes settings a previous test changed; dir becomes the game
        // folder only afterwards, so saves go there and configFile starts absent.
        FMLPaths.gameDir = defaults;
        PingConfig.load();
        FMLPaths.gameDir = dir;
        dispatcher = Main.join(SERVER, Main.SCREEN_WIDTH);
    }

    private int run(String command) throws CommandSyntaxException {
        // Each chat message is kept as its toString, "[COLOR] text"; the command's int result is
        // returned, and a word that does not parse throws CommandSyntaxException.
        return dispatcher.execute(command, new CommandSourceStack(c -> chat.add(c.toString())));
    }

    private static List<String> tab() {
        List<String> frame = new ArrayList<>();
        // One entry per draw call, such as "text 166 33 #FFFFFFFF carl", plus "vanilla player list
        // drawn" when no listener cancelled the overlay.
        Main.tab(frame::add);
        return frame;
    }

    /** The texts a frame draws, without their coordinates and colour. */
    private static List<String> texts(List<String> frame) {
        // The limit of 5 keeps spaces in the drawn text: "text 166 43 #FFFFFFFF Captain Dave"
        // leaves "Captain Dave" whole as the fifth part.
        return frame.stream().filter(l -> l.startsWith("text")).map(l -> l.split(" ", 5)[4]).toList();
    }

    private Path configFile() {
        return dir.resolve("config/pingdisplay-client.toml");
    }

    private void writeConfig(String text) throws IOException {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), text);
    }

    @Test
    void loadingWritesTheDefaultsThenAppliesTheFile() throws IOException {
        // With no file in dir, constructing the mod writes the defaults; the second construction
        // reads the edited file.
        new PingDisplay();
        assertEquals("""
                # PingDisplay client config
                # Colors in R,G,B format (0-255)

                enabled = true
                hideNpc = true

                # Tier colors
                perfect = 85,255,85
                good = 255,255,85
                okay = 255,170,0
                bad = 255,100,0
                terrible = 255,85,85
                """, Files.readString(configFile()));
        writeConfig("enabled = false\ngood = 1,2,3\n");
        new PingDisplay();
        assertFalse(PingConfig.enabled);
        assertEquals(0xFF010203, Tier.GOOD.getArgb());
    }

    @Test
    void configFileRules() throws IOException {
        // Expected: "yes" is not true, so hideNpc turns off; the quoted 300,-5,7 clamps to
        // 255,0,7; from 10,x,30 only red 10 is taken, green and blue keeping 255 and 85; two
        // channels leave okay at its default.
        writeConfig("# comment\nhideNpc = yes\nperfect = \"300,-5,7\"\ngood = 10,x,30\nokay = 1,2\nshape = 1,2,3\n");
        PingConfig.load();
        assertFalse(PingConfig.hideNpc);
        assertEquals(0xFFFF0007, Tier.PERFECT.getArgb());
        assertEquals(0xFF0AFF55, Tier.GOOD.getArgb());
        assertEquals(0xFFFFAA00, Tier.OKAY.getArgb());

        // A folder where the file should be cannot be read, and changes nothing.
        Files.delete(configFile());
        // A directory under the file's name makes the read fail, so the hand-set hideNpc and the
        // last GOOD colour stay.
        Files.createDirectory(configFile());
        PingConfig.hideNpc = true;
        PingConfig.load();
        assertTrue(PingConfig.hideNpc);
        assertEquals(0xFF0AFF55, Tier.GOOD.getArgb());
    }

    @Test
    void helpTexts() throws CommandSyntaxException {
        run("pingdisplay");
        run("pingdisplay config");
        run("pingdisplay config color");
        assertEquals(List.of("[GOLD] [PingDisplay] === PingDisplay v1.0 by ExampleAuthor ===",
                "[WHITE] [PingDisplay] /pingdisplay toggle - on/off",
                "[WHITE] [PingDisplay] /pingdisplay hidenpc - toggle NPC hide",
                "[WHITE] [PingDisplay] /pingdisplay reload - reload config",
                "[WHITE] [PingDisplay] /pingdisplay config show - show config",
                "[WHITE] [PingDisplay] /pingdisplay config color <tier> <r> <g> <b>",
                "[YELLOW] [PingDisplay] Subcommands: color, show",
                "[YELLOW] [PingDisplay] Usage: /pingdisplay config color <Perfect|Good|Okay|Bad|Terrible> <r> <g> <b>"), chat);
    }

    @Test
    void toggleSwitchesTheCustomListOffAndOn() throws IOException, CommandSyntaxException {
        // Toggle returns 1 and saves at once; while disabled the handler leaves the overlay alone,
        // so the frame is only the vanilla list.
        assertEquals(1, run("pingdisplay toggle"));
        assertFalse(PingConfig.enabled);
        assertTrue(Files.readString(configFile()).contains("enabled = false"));
        assertEquals(List.of("vanilla player list drawn"), tab());
        run("pingdisplay toggle");
        assertTrue(PingConfig.enabled);
        assertEquals(List.of("[RED] [PingDisplay] PingDisplay: OFF", "[GREEN] [PingDisplay] PingDisplay: ON"), chat);
    }

    @Test
    void hidenpcFlipsAndSaves() throws IOException, CommandSyntaxException {
        run("pingdisplay hidenpc");
        assertFalse(PingConfig.hideNpc);
        assertTrue(Files.readString(configFile()).contains("hideNpc = false"));
        assertEquals(List.of("[YELLOW] [PingDisplay] Hide NPC: OFF"), chat);
    }

    @Test
    void reloadAppliesTheEditedFile() throws IOException, CommandSyntaxException {
        writeConfig("hideNpc = false\n");
        run("pingdisplay reload");
        assertFalse(PingConfig.hideNpc);
        assertEquals(List.of("[AQUA] [PingDisplay] Config reloaded"), chat);
    }

    @Test
    void colorChangesSavesAndDrawsTheTier() throws IOException, CommandSyntaxException {
        // The tier name matches regardless of case; alice's ping of 40 is within PERFECT's 75, so
        // it is drawn in FF010203.
        assertEquals(1, run("pingdisplay config color pErFeCt 1 2 3"));
        assertEquals(List.of("[GREEN] [PingDisplay] Color PERFECT = 1,2,3"), chat);
        assertTrue(Files.readString(configFile()).contains("perfect = 1,2,3"));
        assertTrue(tab().stream().anyMatch(l -> l.endsWith("#FF010203 40")));
    }

    @Test
    void colorRefusesAnUnknownTierAndAChannelOutOfRange() throws CommandSyntaxException {
        // An unknown tier is refused by the command with result 0; 256 fails the integer
        // argument's range before the command runs, so GOOD keeps 255,255,85 and nothing is saved.
        assertEquals(0, run("pingdisplay config color Great 1 2 3"));
        assertEquals(List.of("[RED] [PingDisplay] Unknown tier. Use: Perfect, Good, Okay, Bad, Terrible"), chat);
        assertThrows(CommandSyntaxException.class, () -> run("pingdisplay config color good 1 2 256"));
        assertEquals(0xFFFFFF55, Tier.GOOD.getArgb());
        assertFalse(Files.exists(configFile()));
    }

    @Test
    void showListsTheSettings() throws CommandSyntaxException {
        run("pingdisplay config show");
        assertEquals(List.of("[GOLD] [PingDisplay] === PingDisplay Config ===",
                "[WHITE] [PingDisplay] Enabled: true",
                "[WHITE] [PingDisplay] Hide NPC: true",
                "[GRAY] [PingDisplay] PERFECT (<=75): 85,255,85",
                "[GRAY] [PingDisplay] GOOD (<=150): 255,255,85",
                "[GRAY] [PingDisplay] OKAY (<=250): 255,170,0",
                "[GRAY] [PingDisplay] BAD (<=400): 255,100,0",
                "[GRAY] [PingDisplay] TERRIBLE (<=inf): 255,85,85"), chat);
    }

    @Test
    void tabDrawsTheCustomList() {
        // Header and footer are centred on 213, half of 427: "Welcome" is 7 × 6 = 42 px, so it
        // starts at 213 - 21 = 192. Pings end at 269: "300" is 18 px from 251, carl's "?" 6 px
        // from 263. Rows are 10 px apart; the expected order is carl without a team, team blue,
        // then team red with alice before Bob.
        assertEquals(List.of("text 192 10 #FFFFFFFF Welcome",
                "text 186 20 #FFFFFFFF Play fair",
                "text 166 33 #FFFFFFFF carl",
                "text 263 33 #FFAAAAAA ?",
                "text 166 43 #FFFFFFFF Captain Dave",
                "text 251 43 #FFFF6400 300",
                "text 166 53 #FFFFFFFF [R] alice",
                "text 257 53 #FF55FF55 40",
                "text 166 63 #FFFFFFFF [R] Bob",
                "text 251 63 #FFFFFF55 120",
                "text 189 75 #FFFFFFFF Have fun"),
                tab().stream().filter(l -> l.startsWith("text")).toList());
    }

    @Test
    void tierBounds() {
        // Each tier's maxPing belongs to it and one more falls into the next; the last tier has no
        // next.
        Tier[] tiers = Tier.values();
        for (int i = 0; i + 1 < tiers.length; i++) {
            assertEquals(tiers[i].getArgb(), PingConfig.colorForPing(tiers[i].maxPing));
            assertEquals(tiers[i + 1].getArgb(), PingConfig.colorForPing(tiers[i].maxPing + 1));
        }
        assertEquals(PingConfig.unknownColor, PingConfig.colorForPing(-1));
    }

    @Test
    void npcsHiddenOnlyWhileHideNpcIsOn() {
        // Joining again replaces the running client, so tab() draws only these players.
        Main.join(List.of("Npc,0,,,00000000-0000-2000-8000-000000000000,",
                "Guard,50,,,00000000-0000-2000-8000-000000000001,"), Main.SCREEN_WIDTH);
        // Ghost goes straight into the live list with a null id; it and Npc are expected hidden
        // while hideNpc is on, and all three show, sorted by name, once it is off.
        Minecraft.m_91087_().f_91074_.f_108617_.m_105142_().add(new PlayerInfo(new GameProfile(null, "Ghost"), 5, null, null));
        assertEquals(List.of("Guard", "50"), texts(tab()));
        PingConfig.hideNpc = false;
        assertEquals(List.of("Ghost", "5", "Guard", "50", "Npc", "0"), texts(tab()));
    }

    @Test
    void manyPlayersSpreadOverColumns() {
        // players, entries shown, columns
        for (int[] c : new int[][] {{45, 45, 3}, {100, 80, 4}}) {
            Main.join(IntStream.range(0, c[0]).mapToObj(i -> "p" + i + ",10").toList(), Main.SCREEN_WIDTH);
            List<String> columnOfEach = tab().stream().filter(l -> l.endsWith("#20FFFFFF")).map(l -> l.split(" ")[1]).toList();
            assertEquals(c[1], columnOfEach.size());
            assertEquals(c[2], columnOfEach.stream().distinct().count());
            // Filled column by column: the first column's rows come first.
            assertEquals(1, columnOfEach.subList(0, c[1] / c[2]).stream().distinct().count());
        }
    }

    @Test
    void entriesShrinkToANarrowScreen() {
        // On a 100 px screen the first entry's fill is expected to be 89 px wide.
        Main.join(SERVER, 100);
        String[] entry = tab().stream().filter(l -> l.endsWith("#20FFFFFF")).findFirst().orElseThrow().split(" ");
        assertEquals(90 - 1, Integer.parseInt(entry[3]) - Integer.parseInt(entry[1]));
    }

    @Test
    void vanillaListOtherwise() {
        // Any draw call fails the test; post returns true only when a listener cancels, so false
        // means the mod drew nothing.
        GuiGraphics noDrawing = new GuiGraphics(line -> fail(line));
        // The key is up.
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(VanillaGuiOverlay.PLAYER_LIST, noDrawing)));
        Minecraft.m_91087_().f_91066_.f_92099_.setDown(true);
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(VanillaGuiOverlay.CHAT_PANEL, noDrawing)));
        // Without a local player, as before joining, the vanilla list is drawn.
        Minecraft.m_91087_().f_91074_ = null;
        assertEquals(List.of("vanilla player list drawn"), tab());
    }
}
