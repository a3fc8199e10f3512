// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

    World getWorld();

    Location getLocation();

    Material getType();

    void setType(Material type);

    BlockState getState();

    byte getData();
}
