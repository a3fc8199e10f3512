// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();
}
