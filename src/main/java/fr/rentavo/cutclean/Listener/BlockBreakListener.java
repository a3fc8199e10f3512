/*
 * Replaces the normal drop of a few broken blocks with a processed item when a survival-mode
 * player breaks them, each case switched on or off by a boolean in the plugin's "Block" or "Log"
 * config section. The handler reads the config object held by Main on every event, so Main must
 * have loaded and filled it before the listeners were registered. Each branch turns the block to
 * air, refreshes its state, then drops items at the block's horizontal centre. Every branch first
 * checks the block's current type, so once one branch leaves air behind no later branch matches.
 */
package fr.rentavo.cutclean.Listener;

import fr.rentavo.cutclean.Main;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreakListener implements Listener {

    /**
     * Overwritten at the start of every event, so it only ever holds Main's current config object
     * and carries nothing from one break to the next.
     */
    private FileConfiguration config;

    @EventHandler
    public void onBlockBreak (BlockBreakEvent e) {

        config = Main.getMain().getConfig();
        ConfigurationSection cslog = config.getConfigurationSection("Log");
        ConfigurationSection csBlock = config.getConfigurationSection("Block");

        // Cancelled breaks are left untouched, so another plugin's cancellation also prevents the
        // replacement drops.
        if (e.isCancelled()) {return;}

        // Only SURVIVAL passes; creative, adventure and spectator breaks keep their default
        // behaviour.
        if (!(e.getPlayer().getGameMode() == GameMode.SURVIVAL)) {return;}

        Block block = e.getBlock();
        // Offsets X and Z by 0.5 to reach the block's centre while keeping its bottom Y; a block
        // at (10, 64, -3) drops at (10.5, 64, -2.5).
        Location location = new Location(block.getWorld(), block.getLocation().getX() + 0.5, block.getLocation().getY(), block.getLocation().getZ() + 0.5);

        //Iron ore
        if (csBlock.getBoolean("iron_ore") && block.getType() == Material.IRON_ORE) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_INGOT));
            ExperienceOrb exp = block.getWorld().spawn(location, ExperienceOrb.class);
            // Each orb carries 3 experience points and spawns at the same centre point as the
            // ingot.
            exp.setExperience(3);

        }

        //Gold ore
        if (csBlock.getBoolean("gold_ore") && block.getType() == Material.GOLD_ORE) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(Material.GOLD_INGOT));
            ExperienceOrb exp = block.getWorld().spawn(location, ExperienceOrb.class);
            exp.setExperience(3);

        }

        //Gravel
        if (csBlock.getBoolean("gravel") && block.getType() == Material.GRAVEL) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(Material.FLINT));

        }

        //Sand
        if (csBlock.getBoolean("sand") && block.getType() == Material.SAND) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(Material.GLASS));

        }

        //Oak 1
        if (cslog.getBoolean("oak") && (block.getData() == 0 || block.getData() == 4 || block.getData() == 8) && block.getType() == Material.LOG) {
            // The accepted data values in each LOG or LOG_2 branch differ by 4 (0, 4, 8 here; 1,
            // 5, 9 for spruce), so only the value's lowest two bits choose the branch; a key
            // absent from the "Log" section reads as false and disables that branch.
            block.setType(Material.AIR);
            block.getState().update();
            // Four separate single-item drops of legacy id 5, whose damage value is fixed per
            // branch (0 here, 1 to 5 in the other log branches).
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 0));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 0));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 0));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 0));
        }
        //Spruce 1
        if (cslog.getBoolean("spruce") && (block.getData() == 1 || block.getData() == 5 || block.getData() == 9) && block.getType() == Material.LOG) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 1));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 1));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 1));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 1));
        }
        //Jungle 1
        if (cslog.getBoolean("jungle") && (block.getData() == 3 || block.getData() == 7 || block.getData() == 11) && block.getType() == Material.LOG) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 3));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 3));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 3));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 3));
        }
        //Acacia 2
        if (cslog.getBoolean("acacia") && (block.getData() == 0 || block.getData() == 4 || block.getData() == 8) && block.getType() == Material.LOG_2) {
            // Acacia and dark oak test LOG_2 with the same low values 0 and 1 that oak and spruce
            // test on LOG, so the material check is what keeps those pairs apart.
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 4));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 4));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 4));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 4));
        }
        //Birch 1
        if (cslog.getBoolean("birch") && (block.getData() == 2 || block.getData() == 6 || block.getData() == 10) && block.getType() == Material.LOG) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 2));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 2));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 2));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 2));
        }
        //Dark oak 2
        if (cslog.getBoolean("dark_oak") && (block.getData() == 1 || block.getData() == 5 || block.getData() == 9) && block.getType() == Material.LOG_2) {
            block.setType(Material.AIR);
            block.getState().update();
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 5));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 5));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 5));
            block.getWorld().dropItemNaturally(location, new ItemStack(5, 1, (short) 5));
        }

        //Cobble stone
            if (csBlock.getBoolean("cobblestone") && block.getType() == Material.COBBLESTONE) {
                // Prints the held item's type to standard output on every cobblestone break this
                // branch handles.
                System.out.println(e.getPlayer().getItemInHand().getType());
                block.setType(Material.AIR);
                block.getState().update();
                // Any held item, tool or not, yields cobblestone; only an empty hand (AIR) yields
                // stone plus a 3-point experience orb.
                if (e.getPlayer().getItemInHand().getType() != Material.AIR) {
                    block.getWorld().dropItemNaturally(location, new ItemStack(Material.COBBLESTONE));
                }else {
                    block.getWorld().dropItemNaturally(location, new ItemStack(Material.STONE));
                    ExperienceOrb exp = block.getWorld().spawn(location, ExperienceOrb.class);
                    exp.setExperience(3);
                }
        }

    }
}
