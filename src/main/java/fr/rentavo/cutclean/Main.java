/*
 * Plugin entry point that loads config.yml from the plugin's data folder, writes default true
 * values for missing sections or keys, saves the file, and only then registers the three
 * listeners. The listeners reach the static instance and the loaded FileConfiguration through
 * getMain and getConfig on every event. That makes the order inside onEnable matter: the instance
 * is set, the config is filled, then listeners are attached. If the top-level "cutclean" flag is
 * not true, no listener is registered and the plugin stays loaded but inactive.
 */
package fr.rentavo.cutclean;

import fr.rentavo.cutclean.Listener.BlockBreakListener;
import fr.rentavo.cutclean.Listener.EntityDeathListener;
import fr.rentavo.cutclean.Listener.PrepareItemCraftListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Set in onEnable; getMain returns null before that.
     */
    private static Main main;
    private File file;
    /**
     * Loaded directly from config.yml by registerfile and returned by the getConfig override
     * below.
     */
    private FileConfiguration config;

    //Enable plugin
    public void onEnable() {
        // Must run before registerfile, which builds the file path through this static field.
        this.main = this;
        registerfile();
        // A missing key was set to true just before, so only an explicit false or a non-boolean
        // value stops registration.
        if (config.getBoolean("cutclean") != true) {
            System.out.println("[" + this.getName() + "] plugin Desactivate");
            return;
        }
        getServer().getPluginManager().registerEvents(new EntityDeathListener(), this);
        getServer().getPluginManager().registerEvents(new BlockBreakListener(), this);
        getServer().getPluginManager().registerEvents(new PrepareItemCraftListener(), this);

        System.out.println("[" + this.getName() + "] Plugin Enabled");
    }

    //file config
    private void registerfile () {
        this.file = new File(Main.main.getDataFolder(), "config.yml");
        config = YamlConfiguration.loadConfiguration(file);

        if (!config.contains("cutclean")) {
            config.set("cutclean", true);
        }
        // Entity and Log are checked before Block and pickaxe; each helper may save on its own,
        // and the final savefile writes whatever was added.
        check_Entity_config();
        check_Log_config();
        check_Block_config();
        check_pickaxe_config();
        savefile();
    }


    //pickaxe config
    private void check_pickaxe_config() {
        // Only a wholly missing "pickaxe" section gets defaults; a section that exists but lacks a
        // key is left as is, and that key then reads as false in the listener.
        if (!(config.contains("pickaxe"))) {
            ConfigurationSection cs = config.createSection("pickaxe");
            cs.set("wooden_pickaxe", true);
            cs.set("stone_pickaxe", true);
            cs.set("iron_pickaxe", true);
            cs.set("golden_pickaxe", true);
            cs.set("diamond_pickaxe", true);
            savefile();
        }

    }

    //Block config
    private void check_Block_config() {
        if (!(config.contains("Block"))) {
            ConfigurationSection cs = config.createSection("Block");
            cs.set("iron_ore", true);
            cs.set("gold_ore", true);
            cs.set("sand", true);
            cs.set("gravel", true);
            cs.set("cobblestone", true);
            savefile();
        }
    }

    //Log Config
    private void check_Log_config () {
        // Like Block and pickaxe, only a missing section is filled; unlike them, the file is saved
        // whether or not anything changed.
        if (!(config.contains("Log"))) {
            ConfigurationSection cs = config.createSection("Log");
            cs.set("oak", true);
            cs.set("spruce", true);
            cs.set("jungle", true);
            cs.set("acacia", true);
            cs.set("birch", true);
            cs.set("dark_oak", true);
        }

        savefile();
    }

    //Entity config
    private void check_Entity_config () {

        if (!(config.contains("Entity"))) {
            ConfigurationSection cs = config.createSection("Entity");
            cs.set("cooked_pig", true);
            cs.set("cooked_sheep", true);
            ConfigurationSection cscow = cs.createSection("cow");
            cscow.set("cooked_beef", true);
            cscow.set("leather", true);
            ConfigurationSection cschicken = cs.createSection("chicken");
            cschicken.set("cooked_chicken", true);
            cschicken.set("feather", true);
            ConfigurationSection csrabbit = cs.createSection("rabbit");
            csrabbit.set("cooked_rabbit", true);
            csrabbit.set("hide", true);
            csrabbit.set("foot", true);
        }

        // From here each key is filled individually, so a partly edited section keeps the user's
        // values: a cow subsection holding only leather: false gains cooked_beef: true and keeps
        // leather false.
        ConfigurationSection cs = config.getConfigurationSection("Entity");
        //pig
        if (!(cs.contains("cooked_pig"))) {
            cs.set("cooked_pig", true);
        }
        //sheep
        if (!(cs.contains("cooked_sheep"))) {
            cs.set("cooked_sheep", true);
        }
        //cow
        if (!(cs.contains("cow"))) {
            ConfigurationSection cscow = cs.createSection("cow");
            cscow.set("cooked_beef", true);
            cscow.set("leather", true);
        }
            // Runs even right after the subsection was created above; the keys are then present
            // and nothing changes.
            if (cs.contains("cow")) {
                ConfigurationSection cscow = cs.getConfigurationSection("cow");
                if (!(cscow.contains("cooked_beef"))) {
                    cscow.set("cooked_beef", true);
                }
                if (!(cscow.contains("leather"))) {
                    cscow.set("leather", true);
                }
            }
            //chicken
            if (!(cs.contains("chicken"))) {
                ConfigurationSection cschicken = cs.createSection("chicken");
                cschicken.set("cooked_chicken", true);
                cschicken.set("feather", true);
            }
            if (cs.contains("chicken")) {
                ConfigurationSection cschicken = cs.getConfigurationSection("chicken");
                if (!(cschicken.contains("cooked_chicken"))) {
                    cschicken.set("cooked_chicken", true);
                }
                if (!(cschicken.contains("feather"))) {
                    cschicken.set("feather", true);
                }
            }
            //rabbit
            if (!(cs.contains("rabbit"))) {
                ConfigurationSection csrabbit = cs.createSection("rabbit");
                csrabbit.set("cooked_rabbit", true);
                csrabbit.set("hide", true);
                csrabbit.set("foot", true);
            }
            if (cs.contains("rabbit")) {
                ConfigurationSection csrabbit = cs.getConfigurationSection("rabbit");
                if (!(csrabbit.contains("cooked_rabbit"))) {
                    csrabbit.set("cooked_rabbit", true);
                }
                if (!(csrabbit.contains("hide"))) {
                    csrabbit.set("hide", true);
                }
                if (!(csrabbit.contains("foot"))) {
                    csrabbit.set("foot", true);
                }
            }
            savefile();
    }


    //save file config
    private void savefile() {
        // An IOException is printed and swallowed, so enabling continues with the in-memory config
        // even if the file could not be written.
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Disable plugin
    public void onDisable () {
        System.out.println("[" + this.getName() + "] Plugin Disabled");
    }

    //API
    public static Main getMain(){
        return main;
    }

    public File getFile() {
        return file;
    }

    /**
     * Overrides JavaPlugin's getConfig so the listeners read this file-loaded configuration
     * instead of the plugin's default one.
     */
    public FileConfiguration getConfig() {
        return config;
    }

}
