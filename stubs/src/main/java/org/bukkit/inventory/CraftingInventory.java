// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.inventory;

public interface CraftingInventory {

    // Null when no recipe matches.
    ItemStack getResult();

    void setResult(ItemStack result);
}
