/*
 * Holds the client settings as mutable static state, together with per-tier color data, and maps a
 * latency value to an ARGB color for the tab list. load parses a simple key = value file in the
 * Forge config directory and writes one from the current values if it is absent; save rewrites the
 * whole file from the fields. A key that is missing from the file or has a bad color keeps its
 * value from memory, so a reload only overrides what the file supplies. colorForPing relies on the
 * tiers being declared in ascending maxPing order.
 */
package com.lorravan.pingdisplay;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

public class PingConfig {
    /**
     * The r, g and b fields are public and mutable, and are shared by the command handlers, the
     * loader and rendering. maxPing is an inclusive upper bound.
     */
    public enum Tier {
        PERFECT(75, 85, 255, 85),
        GOOD(150, 255, 255, 85),
        OKAY(250, 255, 170, 0),
        BAD(400, 255, 100, 0),
        TERRIBLE(Integer.MAX_VALUE, 255, 85, 85);

        public int maxPing;
        public int r, g, b;

        Tier(int maxPing, int r, int g, int b) {
            this.maxPing = maxPing;
            this.r = r; this.g = g; this.b = b;
        }

        public int getArgb() {
            // Packs the channels into ARGB with full alpha: PERFECT's defaults 85,255,85 give
            // 0xFF55FF55. The channels must stay within 0-255, which applyColor and the command
            // both enforce.
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }
    }

    public static boolean enabled = true;
    public static boolean hideNpc = true;
    /**
     * Returned for negative pings; it is not saved to or read from the file.
     */
    public static int unknownColor = 0xFFAAAAAA;

    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve("pingdisplay-client.toml");
    }

    public static void load() {
        Path path = getConfigPath();
        // When the file is absent, it is created from the in-memory values and nothing is parsed.
        if (!Files.exists(path)) {
            save();
            return;
        }
        try {
            List<String> lines = Files.readAllLines(path);
            for (String line : lines) {
                line = line.trim();
                if (line.startsWith("#") || line.isEmpty()) continue;
                if (!line.contains("=")) continue;
                // The split limit of 2 keeps any further '=' in the value, and stripping the
                // quotes lets both perfect = 85,255,85 and perfect = "85,255,85" parse.
                String[] parts = line.split("=", 2);
                String key = parts[0].trim();
                String val = parts[1].trim().replace("\"", "");
                // Unknown keys are skipped. Boolean.parseBoolean turns anything other than "true"
                // (in any case) into false.
                switch (key) {
                    case "enabled": enabled = Boolean.parseBoolean(val); break;
                    case "hideNpc": hideNpc = Boolean.parseBoolean(val); break;
                    case "perfect": applyColor(Tier.PERFECT, val); break;
                    case "good": applyColor(Tier.GOOD, val); break;
                    case "okay": applyColor(Tier.OKAY, val); break;
                    case "bad": applyColor(Tier.BAD, val); break;
                    case "terrible": applyColor(Tier.TERRIBLE, val); break;
                }
            }
        } catch (IOException e) {
            // The only IOException source is readAllLines, which runs before any field is touched,
            // so a failed read leaves all settings unchanged.
            PingDisplay.LOGGER.error("Failed to load config", e);
        }
    }

    private static void applyColor(Tier tier, String val) {
        String[] rgb = val.split(",");
        // A value without exactly three comma parts is ignored. A bad number stops partway:
        // "10,20,x" sets r=10 and g=20 but keeps the old b.
        if (rgb.length == 3) {
            try {
                tier.r = clamp(Integer.parseInt(rgb[0].trim()));
                tier.g = clamp(Integer.parseInt(rgb[1].trim()));
                tier.b = clamp(Integer.parseInt(rgb[2].trim()));
            } catch (NumberFormatException ignored) {}
        }
    }

    /**
     * Limits a channel to 0-255: -5 becomes 0 and 300 becomes 255.
     */
    private static int clamp(int v) { return Math.max(0, Math.min(255, v)); }

    public static void save() {
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            List<String> lines = new ArrayList<>();
            lines.add("# PingDisplay client config");
            lines.add("# Colors in R,G,B format (0-255)");
            lines.add("");
            lines.add("enabled = " + enabled);
            lines.add("hideNpc = " + hideNpc);
            lines.add("");
            lines.add("# Tier colors");
            lines.add("perfect = " + colorString(Tier.PERFECT));
            lines.add("good = " + colorString(Tier.GOOD));
            lines.add("okay = " + colorString(Tier.OKAY));
            lines.add("bad = " + colorString(Tier.BAD));
            lines.add("terrible = " + colorString(Tier.TERRIBLE));
            // Files.write with default options creates or truncates the file, so each save
            // replaces its whole content.
            Files.write(path, lines);
        } catch (IOException e) {
            PingDisplay.LOGGER.error("Failed to save config", e);
        }
    }

    private static String colorString(Tier tier) {
        return tier.r + "," + tier.g + "," + tier.b;
    }

    public static int colorForPing(int ping) {
        if (ping < 0) return unknownColor;
        for (Tier t : Tier.values()) {
            // The first tier whose bound holds wins: a ping of 120 passes PERFECT (75) and matches
            // GOOD (150), and 0 matches PERFECT.
            if (ping <= t.maxPing) return t.getArgb();
        }
        return Tier.TERRIBLE.getArgb();
    }

    /**
     * Returns null when no constant name matches, ignoring case; callers must check for null.
     */
    public static Tier tierByName(String name) {
        for (Tier t : Tier.values()) {
            if (t.name().equalsIgnoreCase(name)) return t;
        }
        return null;
    }
}
