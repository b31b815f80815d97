// Stand-in for Forge's FMLPaths: folders under the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The game folder, set by the loader before any mod is constructed. */
    public static Path gameDir;

    public Path get() {
        return gameDir.resolve("config");
    }
}
