/*
 * Registers a client-side command tree rooted at pingdisplay that changes, reloads or prints the
 * settings held in PingConfig's static fields, and reports each result in chat through msg. The
 * toggle, hidenpc and color handlers call PingConfig.save right after changing a field, so the
 * file on disk follows in-game edits, while reload overwrites the fields from disk instead. Typing
 * /pingdisplay, /pingdisplay config or /pingdisplay config color with nothing after them runs the
 * executes handler attached at that level, which prints help or usage text. Handlers return 1,
 * except for an unknown color tier, which returns 0.
 */
package com.lorravan.pingdisplay;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes the static handlers on the Forge event bus only on the client side, where
 * RegisterClientCommandsEvent is fired.
 */
@Mod.EventBusSubscriber(modid = PingDisplay.MOD_ID, value = Dist.CLIENT)
public class PingCommand {

    @SubscribeEvent
    public static void onRegister(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Each .then adds a subcommand under pingdisplay, and each .executes runs when input ends
        // at that node; the root's own executes is chained last, after all the subcommands.
        dispatcher.register(Commands.m_82127_("pingdisplay")
                .then(Commands.m_82127_("toggle")
                        .executes(ctx -> { PingConfig.enabled = !PingConfig.enabled; PingConfig.save();
                            // The flag is flipped and saved before the reply, so the reply shows
                            // the new state: green for ON and red for OFF.
                            msg(ctx, "PingDisplay: " + (PingConfig.enabled ? "ON" : "OFF"), PingConfig.enabled ? ChatFormatting.GREEN : ChatFormatting.RED); return 1; }))
                .then(Commands.m_82127_("hidenpc")
                        .executes(ctx -> { PingConfig.hideNpc = !PingConfig.hideNpc; PingConfig.save();
                            // The new value changes which entries TabListHandler.isNpc filters the
                            // next time the list is drawn, and the reply is yellow for either
                            // state.
                            msg(ctx, "Hide NPC: " + (PingConfig.hideNpc ? "ON" : "OFF"), ChatFormatting.YELLOW); return 1; }))
                .then(Commands.m_82127_("reload")
                        .executes(ctx -> { PingConfig.load(); msg(ctx, "Config reloaded", ChatFormatting.AQUA); return 1; }))
                .then(Commands.m_82127_("config")
                        .then(Commands.m_82127_("color")
                                .then(Commands.m_82129_("tier", StringArgumentType.word())
                                        .then(Commands.m_82129_("r", IntegerArgumentType.integer(0, 255))
                                                .then(Commands.m_82129_("g", IntegerArgumentType.integer(0, 255))
                                                        .then(Commands.m_82129_("b", IntegerArgumentType.integer(0, 255))
                                                                .executes(ctx -> {
                                                                    // r, g and b are declared with integer(0, 255), so
                                                                    // Brigadier rejects values out of that range before
                                                                    // this handler runs, and no clamping is needed here.
                                                                    String tierName = StringArgumentType.getString(ctx, "tier");
                                                                    int r = IntegerArgumentType.getInteger(ctx, "r");
                                                                    int g = IntegerArgumentType.getInteger(ctx, "g");
                                                                    int b = IntegerArgumentType.getInteger(ctx, "b");
                                                                    // The match ignores case, so "perfect", "Perfect"
                                                                    // and "PERFECT" all pick PERFECT; any other word
                                                                    // gives null.
                                                                    PingConfig.Tier tier = PingConfig.tierByName(tierName);
                                                                    if (tier == null) {
                                                                        msg(ctx, "Unknown tier. Use: Perfect, Good, Okay, Bad, Terrible", ChatFormatting.RED);
                                                                        // With 0 the command reports that it did nothing,
                                                                        // and neither the tier nor the file is changed.
                                                                        return 0;
                                                                    }
                                                                    // Tier is an enum, so these writes change the one
                                                                    // shared constant, and colorForPing picks them up on
                                                                    // its next call.
                                                                    tier.r = r; tier.g = g; tier.b = b;
                                                                    PingConfig.save();
                                                                    // name() gives the upper-case constant, so "perfect
                                                                    // 0 255 0" echoes "Color PERFECT = 0,255,0".
                                                                    msg(ctx, "Color " + tier.name() + " = " + r + "," + g + "," + b, ChatFormatting.GREEN);
                                                                    return 1;
                                                                })))))
                                .executes(ctx -> { msg(ctx, "Usage: /pingdisplay config color <Perfect|Good|Okay|Bad|Terrible> <r> <g> <b>", ChatFormatting.YELLOW); return 1;})
                        )
                        .then(Commands.m_82127_("show")
                                .executes(ctx -> {
                                    // Prints the values currently in memory, which may differ from
                                    // the file if it was edited without a reload.
                                    msg(ctx, "=== PingDisplay Config ===", ChatFormatting.GOLD);
                                    msg(ctx, "Enabled: " + PingConfig.enabled, ChatFormatting.WHITE);
                                    msg(ctx, "Hide NPC: " + PingConfig.hideNpc, ChatFormatting.WHITE);
                                    for (PingConfig.Tier t : PingConfig.Tier.values()) {
                                        // TERRIBLE's bound is Integer.MAX_VALUE and is shown as
                                        // "inf"; with the defaults, GOOD prints as "GOOD (<=150):
                                        // 255,255,85".
                                        msg(ctx, t.name() + " (<=" + (t.maxPing == Integer.MAX_VALUE ? "inf" : t.maxPing) + "): " + t.r + "," + t.g + "," + t.b, ChatFormatting.GRAY);
                                    }
                                    return 1;
                                })
                        )
                        .executes(ctx -> { msg(ctx, "Subcommands: color, show", ChatFormatting.YELLOW); return 1; })
                )
                .executes(ctx -> {
                    // Runs when /pingdisplay is typed with no subcommand and lists the
                    // subcommands.
                    msg(ctx, "=== PingDisplay v1.0 by ExampleAuthor ===", ChatFormatting.GOLD);
                    msg(ctx, "/pingdisplay toggle - on/off", ChatFormatting.WHITE);
                    msg(ctx, "/pingdisplay hidenpc - toggle NPC hide", ChatFormatting.WHITE);
                    msg(ctx, "/pingdisplay reload - reload config", ChatFormatting.WHITE);
                    msg(ctx, "/pingdisplay config show - show config", ChatFormatting.WHITE);
                    msg(ctx, "/pingdisplay config color <tier> <r> <g> <b>", ChatFormatting.WHITE);
                    return 1;
                })
        );
    }

    /**
     * Every reply goes through here, so all of them carry the [PingDisplay] prefix and a single
     * color.
     */
    private static void msg(CommandContext<CommandSourceStack> ctx, String text, ChatFormatting color) {
        ctx.getSource().m_288197_(() -> Component.m_237113_("[PingDisplay] " + text).m_130940_(color), false);
    }
}
