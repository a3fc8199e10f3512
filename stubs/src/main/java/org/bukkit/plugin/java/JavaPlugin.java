// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

// A server creates the plugin by its no-argument constructor, then hands it what it needs by init.
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;

    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    // The name in plugin.yml.
    public final String getName() {
        return name;
    }

    public final Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
