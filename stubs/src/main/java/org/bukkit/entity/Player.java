// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;

public interface Player extends LivingEntity {

    GameMode getGameMode();

    // An empty hand is an ItemStack of AIR, never null.
    ItemStack getItemInHand();
}
