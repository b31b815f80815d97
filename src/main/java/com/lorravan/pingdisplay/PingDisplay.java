/*
 * Mod entry point: it defines the shared mod id and logger, and loads PingConfig from disk once at
 * construction so later commands and rendering see the saved settings.
 */
package com.lorravan.pingdisplay;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(PingDisplay.MOD_ID)
public class PingDisplay {
    public static final String MOD_ID = "pingdisplay";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public PingDisplay() {
        LOGGER.info("PingDisplay v1.0.0 by ExampleAuthor loaded!");
        PingConfig.load();
    }
}
