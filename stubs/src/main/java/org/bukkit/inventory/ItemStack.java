// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

    private Material type;
    private final int amount;
    private final short damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this(type.getId(), 1, (short) 0);
    }

    public ItemStack(int typeId, int amount, short damage) {
        this.type = Material.getMaterial(typeId);
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    // The amount stays, so two raw stacks become two cooked ones.
    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return damage;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    // Only pickaxes take these three enchantments; efficiency goes up to 5, the others up to 3.
    public void addEnchantment(Enchantment enchantment, int level) {
        int maximum = enchantment == Enchantment.DIG_SPEED ? 5 : 3;
        if (level < 1 || level > maximum || !type.name().endsWith("_PICKAXE")) {
            throw new IllegalArgumentException(enchantment + " " + level + " does not fit " + type);
        }
        enchantments.put(enchantment, level);
    }
}
