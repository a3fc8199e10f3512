/*
 * Swaps the crafting-grid result for a pre-enchanted pickaxe when a pickaxe recipe's output is
 * about to be shown, each tier toggled by a boolean in the "pickaxe" config section. Wooden,
 * golden and stone results all become the enchanted stone pickaxe, while iron and diamond keep
 * their material.
 */
package fr.rentavo.cutclean.Listener;

import fr.rentavo.cutclean.Main;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class PrepareItemCraftListener implements Listener {

    private FileConfiguration config;

    @EventHandler
    public void onPrepareItemCraft (PrepareItemCraftEvent e) {

        config = Main.getMain().getConfig();
        ConfigurationSection cs = config.getConfigurationSection("pickaxe");

        // Built fresh on every event with DIG_SPEED, DURABILITY and LOOT_BONUS_BLOCKS levels that
        // fall as the material rises: stone 4/3/3, iron 3/2/2, diamond 2/1/1.
        ItemStack pickaxestoneenchante = new ItemStack(Material.STONE_PICKAXE);
        pickaxestoneenchante.addEnchantment(Enchantment.DIG_SPEED, 4);
        pickaxestoneenchante.addEnchantment(Enchantment.DURABILITY, 3);
        pickaxestoneenchante.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 3);

        ItemStack pickaxeironenchante = new ItemStack(Material.IRON_PICKAXE);
        pickaxeironenchante.addEnchantment(Enchantment.DIG_SPEED, 3);
        pickaxeironenchante.addEnchantment(Enchantment.DURABILITY, 2);
        pickaxeironenchante.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 2);

        ItemStack pickaxediamondenchante = new ItemStack(Material.DIAMOND_PICKAXE);
        pickaxediamondenchante.addEnchantment(Enchantment.DIG_SPEED, 2);
        pickaxediamondenchante.addEnchantment(Enchantment.DURABILITY, 1);
        pickaxediamondenchante.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 1);

        // Returns before any getType call when the grid matches no recipe, since the result is
        // then null.
        if (e.getInventory().getResult() == null) {return;}
        if (cs.getBoolean("wooden_pickaxe") && e.getInventory().getResult().getType() == Material.WOOD_PICKAXE) {
            e.getInventory().setResult(pickaxestoneenchante);
        }
        if (cs.getBoolean("golden_pickaxe") && e.getInventory().getResult().getType() == Material.GOLD_PICKAXE) {
            e.getInventory().setResult(pickaxestoneenchante);
        }
        // A wooden or golden result replaced above is now a STONE_PICKAXE, so with stone_pickaxe
        // on, this sets the same stack again and changes nothing.
        if (cs.getBoolean("stone_pickaxe") && e.getInventory().getResult().getType() == Material.STONE_PICKAXE) {
            e.getInventory().setResult(pickaxestoneenchante);
        }
        if (cs.getBoolean("iron_pickaxe") && e.getInventory().getResult().getType() == Material.IRON_PICKAXE) {
            e.getInventory().setResult(pickaxeironenchante);
        }
        if (cs.getBoolean("diamond_pickaxe") && e.getInventory().getResult().getType() == Material.DIAMOND_PICKAXE) {
            e.getInventory().setResult(pickaxediamondenchante);
        }
    }
}
