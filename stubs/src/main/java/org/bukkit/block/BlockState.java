// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.block;

public interface BlockState {

    boolean update();
}
