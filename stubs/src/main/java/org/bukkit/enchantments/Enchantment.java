// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.enchantments;

public abstract class Enchantment {

    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED") { };
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY") { };
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS") { };

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
