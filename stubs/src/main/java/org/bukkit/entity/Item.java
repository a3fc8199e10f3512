// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {

    ItemStack getItemStack();
}
