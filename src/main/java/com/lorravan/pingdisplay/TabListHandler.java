/*
 * Replaces the vanilla player-list overlay with a custom grid that shows each entry's latency as a
 * number colored by PingConfig. A highest-priority pre-render handler cancels the vanilla overlay
 * when the feature is on and its client checks pass, then calls renderCustomTabList. That method
 * filters, sorts and caps the entries, sizes the columns, and draws the header, the list and the
 * footer from top to bottom, with curY carrying the vertical position between sections. The header
 * and footer text is read by reflection from the overlay's Component fields, which are looked up
 * once and cached in static fields.
 */
package com.lorravan.pingdisplay;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PingDisplay.MOD_ID, value = Dist.CLIENT)
public class TabListHandler {

    /**
     * Orders by the string from m_105340_().m_5758_(), using the empty string when m_105340_ is
     * null so those entries sort first, then by the profile name ignoring case.
     */
    private static final Comparator<PlayerInfo> PLAYER_COMPARATOR = Comparator
            .comparing((PlayerInfo p) -> {
                var team = p.m_105340_();
                return team == null ? "" : team.m_5758_();
            })
            .thenComparing(p -> p.m_105312_().getName(), String.CASE_INSENSITIVE_ORDER);

    /**
     * The lookup runs only once: reflectionInited is set before the scan, so if no fields are
     * found, the scan is not retried and both getters keep returning null.
     */
    private static Field headerField = null;
    private static Field footerField = null;
    private static boolean reflectionInited = false;

    // The tab overlay declares its footer before its header: the first Component field is taken as
    // the footer, the second as the header.
    private static void initReflection() {
        if (reflectionInited) return;
        reflectionInited = true;
        for (Field f : PlayerTabOverlay.class.getDeclaredFields()) {
            if (f.getType() == Component.class) {
                // Lets the later get calls read the field whatever its access modifier.
                f.setAccessible(true);
                if (footerField == null) footerField = f;
                else if (headerField == null) headerField = f;
            }
        }
    }

    private static Component getHeader() {
        try {
            initReflection();
            // Null when fewer than two Component fields were found.
            if (headerField == null) return null;
            // Any reflective failure yields null, which splitLines turns into no lines.
            return (Component) headerField.get(Minecraft.m_91087_().f_91065_.m_93088_());
        } catch (Exception e) { return null; }
    }

    private static Component getFooter() {
        try {
            initReflection();
            // Null when no Component field was found.
            if (footerField == null) return null;
            return (Component) footerField.get(Minecraft.m_91087_().f_91065_.m_93088_());
        } catch (Exception e) { return null; }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTabRenderPre(RenderGuiOverlayEvent.Pre event) {
        // Only the player-list overlay is intercepted. When the feature is off, the vanilla list
        // draws as usual.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_LIST.id())) return;
        if (!PingConfig.enabled) return;

        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // If either check fails, the event is left uncancelled and the vanilla list renders.
        if (!mc.f_91066_.f_92099_.m_90857_()) return;

        // Cancelling keeps the vanilla list from drawing under the custom one.
        event.setCanceled(true);
        renderCustomTabList(event.getGuiGraphics(), mc);
    }

    // Entries with a version 2 UUID and zero latency are treated as NPCs.
    private static boolean isNpc(PlayerInfo info) {
        // With hideNpc off, no entry is filtered.
        if (!PingConfig.hideNpc) return false;
        var id = info.m_105312_().getId();
        // When hideNpc is on, a profile without an id is always hidden.
        if (id == null) return true;
        return id.version() == 2 && info.m_105330_() == 0;
    }

    private static void renderCustomTabList(GuiGraphics graphics, Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91074_.f_108617_ == null) return;

        Font font = mc.f_91062_;
        // Filtering and sorting happen before the cap, so at most 80 non-hidden entries are laid
        // out, chosen in sorted order.
        List<PlayerInfo> players = mc.f_91074_.f_108617_.m_105142_().stream()
                .filter(p -> !isNpc(p))
                .sorted(PLAYER_COMPARATOR)
                .limit(80)
                .toList();

        int count = players.size();
        // With no entries, nothing is drawn at all, not even the header or footer.
        if (count == 0) return;

        int screenWidth = mc.m_91268_().m_85445_();

        int maxNameWidth = 0;
        for (PlayerInfo info : players) {
            Component name = getPlayerName(info);
            int w = font.m_92852_(name);
            if (w > maxNameWidth) maxNameWidth = w;
        }

        // The ping column is sized for four digits. entryWidth adds 12 px for the head and gap
        // plus 8 px of padding, so with 60 px names and "9999" measuring 24, it is 104.
        int pingTextWidth = font.m_92895_("9999");
        int entryWidth = maxNameWidth + 12 + pingTextWidth + 8;

        int columns = 1;
        // Adds columns, up to 4, until the ceiling of count/columns is at most 20. For 45 entries,
        // 1 column needs 45 rows, 2 need 23 and 3 need 15, so the result is 3 columns of 15 rows.
        // 80 entries give 4 columns of 20 rows.
        while (columns < 4 && (count + columns - 1) / columns > 20) {
            columns++;
        }
        int rows = (count + columns - 1) / columns;

        int totalWidth = columns * entryWidth;
        // When the grid would exceed the screen width minus a 10 px margin, every entry is
        // narrowed equally so the grid fits.
        if (totalWidth > screenWidth - 10) {
            entryWidth = (screenWidth - 10) / columns;
        }

        Component header = getHeader();
        Component footer = getFooter();
        List<String> headerLines = splitLines(header);
        List<String> footerLines = splitLines(footer);

        // Each text line takes 9 px plus 1 px of spacing. The list uses 10 px per row plus 1 px,
        // so 15 rows give 151.
        int headerHeight = headerLines.size() * (9 + 1);
        int footerHeight = footerLines.size() * (9 + 1);
        int rowHeight = 9;
        int listHeight = rows * (rowHeight + 1) + 1;

        int startY = 10;
        int curY = startY;

        if (!headerLines.isEmpty()) {
            int hw = 0;
            for (String s : headerLines) {
                int w = font.m_92895_(s);
                if (w > hw) hw = w;
            }
            // The backdrop is centred on the widest line with 3 px of padding, and each line is
            // centred on its own width.
            int hx = (screenWidth - hw) / 2;
            graphics.m_280509_(hx - 3, curY - 1, hx + hw + 3, curY + headerHeight, 0x80000000);
            for (String s : headerLines) {
                int w = font.m_92895_(s);
                int xx = (screenWidth - w) / 2;
                graphics.m_280056_(font, s, xx, curY, 0xFFFFFFFF, false);
                curY += 9 + 1;
            }
            // Leaves a 2 px gap between the header and the list.
            curY += 2;
        }

        // Centred with the possibly narrowed entryWidth, so the list backdrop matches the entry
        // grid.
        int listStartX = (screenWidth - columns * entryWidth) / 2;
        int listStartY = curY;

        graphics.m_280509_(listStartX - 1, listStartY - 1,
                listStartX + columns * entryWidth + 1,
                listStartY + listHeight, 0x80000000);

        for (int i = 0; i < count; i++) {
            PlayerInfo info = players.get(i);
            // Entries fill a column from top to bottom before moving right: with rows=15, index 16
            // lands in column 1, row 1.
            int col = i / rows;
            int row = i % rows;
            int entryX = listStartX + col * entryWidth;
            int entryY = listStartY + row * (rowHeight + 1);

            graphics.m_280509_(entryX, entryY,
                    entryX + entryWidth - 1,
                    entryY + rowHeight, 0x20FFFFFF);

            int headX = entryX + 1;
            int headY = entryY;

            try {
                // Two 8x8 regions of the 64x64 texture are drawn at the same spot, from (8,8) and
                // then (40,8) on top of it. A failure is swallowed so that one entry cannot abort
                // the whole list.
                graphics.m_280411_(info.m_105337_(), headX, headY, 8, 8, 8.0f, 8.0f, 8, 8, 64, 64);
                graphics.m_280411_(info.m_105337_(), headX, headY, 8, 8, 40.0f, 8.0f, 8, 8, 64, 64);
            } catch (Exception ignored) {}

            Component name = getPlayerName(info);
            // The name starts 10 px right of the head, past its 8 px plus a 2 px gap.
            graphics.m_280614_(font, name, headX + 10, entryY + 1, 0xFFFFFFFF, false);

            int ping = info.m_105330_();
            int color = PingConfig.colorForPing(ping);
            // A negative latency shows "?", and colorForPing gives it unknownColor. The text is
            // right-aligned 2 px inside the entry's edge.
            String pingText = ping < 0 ? "?" : String.valueOf(ping);
            int textWidth = font.m_92895_(pingText);
            int textX = entryX + entryWidth - textWidth - 2;
            graphics.m_280056_(font, pingText, textX, entryY + 1, color, false);
        }

        // The footer starts 2 px below the list backdrop.
        curY = listStartY + listHeight + 2;

        if (!footerLines.isEmpty()) {
            int fw = 0;
            for (String s : footerLines) {
                int w = font.m_92895_(s);
                if (w > fw) fw = w;
            }
            int fx = (screenWidth - fw) / 2;
            graphics.m_280509_(fx - 3, curY - 1, fx + fw + 3, curY + footerHeight, 0x80000000);
            for (String s : footerLines) {
                int w = font.m_92895_(s);
                int xx = (screenWidth - w) / 2;
                graphics.m_280056_(font, s, xx, curY, 0xFFFFFFFF, false);
                curY += 9 + 1;
            }
        }
    }

    /**
     * Flattens the component to a plain string, which drops its styling, and splits it on
     * newlines. String.split drops trailing empty parts, so "a\n" yields one line. Null or empty
     * text gives no lines, which skips that section.
     */
    private static List<String> splitLines(Component comp) {
        ArrayList<String> result = new ArrayList<>();
        if (comp == null) return result;
        String text = comp.getString();
        if (text.isEmpty()) return result;

        for (String line : text.split("\n")) {
            result.add(line);
        }
        return result;
    }

    /**
     * Uses m_105342_ when it is non-null. Otherwise the profile name is used, passed through
     * PlayerTeam.m_83348_ when the entry has a team. Both the width pass and the drawing pass call
     * this, so the measured and drawn names match.
     */
    private static Component getPlayerName(PlayerInfo info) {
        Component displayName = info.m_105342_();
        if (displayName != null) return displayName;

        GameProfile profile = info.m_105312_();
        var team = info.m_105340_();
        String name = profile.getName();

        if (team != null) {
            return PlayerTeam.m_83348_(team, Component.m_237113_(name));
        }

        return Component.m_237113_(name);
    }
}
