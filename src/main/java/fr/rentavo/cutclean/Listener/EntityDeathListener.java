/*
 * Rewrites the drops of dying pigs, sheep, cows, mooshrooms, chickens and rabbits according to
 * booleans in the "Entity" config section, turning raw meat into its cooked form and optionally
 * adding extra items. Drop stacks are changed in place through setType, so their amounts stay as
 * the server rolled them. Extra items are appended to the same drop list.
 */
package fr.rentavo.cutclean.Listener;

import fr.rentavo.cutclean.Main;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class EntityDeathListener implements Listener {

    /**
     * Reassigned from Main at each death event; it holds no state between events.
     */
    private FileConfiguration config;

    @EventHandler
    public void onEntityDeathEvent (EntityDeathEvent e) {

        config = Main.getMain().getConfig();
        ConfigurationSection cs = config.getConfigurationSection("Entity");
        LivingEntity livingentity = e.getEntity();

        if (livingentity.getType() == EntityType.PIG) {
            // Any cause of death counts, since the event is not filtered by who or what killed the
            // entity.
            for (ItemStack drops : e.getDrops()) {
                if (drops.getType() == Material.PORK) {
                    System.out.println(config.getBoolean("cooked_pig"));
                    if (cs.getBoolean("cooked_pig")) {
                        drops.setType(Material.GRILLED_PORK);
                    }
                }
            }
        }

        if (livingentity.getType() == EntityType.SHEEP) {
            for (ItemStack drops : e.getDrops()) {
                if (drops.getType() == Material.MUTTON && cs.getBoolean("cooked_sheep")) {
                    drops.setType(Material.COOKED_MUTTON);
                }
            }
        }
        //Cow
        if (livingentity.getType() == EntityType.COW || livingentity.getType() == EntityType.MUSHROOM_COW) {
            // The cow, chicken and rabbit cases only act when their subsection exists; without it,
            // that animal's drops stay as they are.
            if (cs.contains("cow")) {
                ConfigurationSection cscow = cs.getConfigurationSection("cow");
                for (ItemStack drops : e.getDrops()) {
                    if (drops.getType() == Material.RAW_BEEF && cscow.getBoolean("cooked_beef")) {
                        drops.setType(Material.COOKED_BEEF);
                    }
                }
                // Added after the loop ends, so the list is not grown while it is being iterated;
                // one leather is added per death regardless of what the animal already dropped.
                if (cscow.getBoolean("leather")) {
                    e.getDrops().add(new ItemStack(Material.LEATHER));
                }
            }
        }
        //Chicken
        if (livingentity.getType() == EntityType.CHICKEN) {
            if (cs.contains("chicken")) {
                ConfigurationSection cschicken = cs.getConfigurationSection("chicken");
                for (ItemStack drops : e.getDrops()) {
                    if (drops.getType() == Material.RAW_CHICKEN && cschicken.getBoolean("cooked_chicken")) {
                        drops.setType(Material.COOKED_CHICKEN);
                    }
                }
                if (cschicken.getBoolean("feather")) {
                    e.getDrops().add(new ItemStack(Material.FEATHER));
                }
            }
        }
        //Rabbit
        if (livingentity.getType() == EntityType.RABBIT) {
            if (cs.contains("rabbit")) {
                ConfigurationSection csrabbit = cs.getConfigurationSection("rabbit");
                for (ItemStack drops : e.getDrops()) {
                    if (drops.getType() == Material.RABBIT && csrabbit.getBoolean("cooked_rabbit")) {
                        drops.setType(Material.COOKED_RABBIT);
                    }
                }
                if (csrabbit.getBoolean("hide")) {
                    e.getDrops().add(new ItemStack(Material.RABBIT_HIDE));
                }
                // Hide and foot are checked independently, so a rabbit can gain both, one or
                // neither extra item.
                if (csrabbit.getBoolean("foot")) {
                    e.getDrops().add(new ItemStack(Material.RABBIT_FOOT));
                }
                return;
            }
        }
    }
}
