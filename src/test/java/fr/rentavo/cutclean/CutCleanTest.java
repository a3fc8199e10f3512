/*
 * Runs the three listeners end to end. Each test first enables the plugin through StandInServer,
 * either with no config file or with YAML written into the temporary folder, and only then fires
 * events, because the listeners fetch Main.getMain().getConfig() on every call. Block breaks are
 * compared as the world's entity list, deaths as the drop list passed into the event, and crafts
 * as the inventory result, each turned into strings by StandInServer.describe. Several tests edit
 * the live config between events to show that a change takes effect on the next event.
 */
package fr.rentavo.cutclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import standin.StandInServer.StandInBlock;
import standin.StandInServer.StandInInventory;
import standin.StandInServer.StandInPlayer;
import standin.StandInServer.StandInWorld;

/**
 * Loads the plugin as the stand-in server does, from plugin.yml into a temporary plugins folder,
 * then fires the events its listeners handle.
 */
public class CutCleanTest {

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so a config.yml written
     * by one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test method, so server, world and block start fresh
     * every time; block keeps the last block broken so a test can check its type afterwards.
     */
    private final StandInServer server = new StandInServer();
    private final StandInWorld world = new StandInWorld();
    private StandInBlock block;

    /**
     * The file the tests write before enabling and read back afterwards, in a cutclean folder
     * under the temporary root.
     */
    private File configFile() {
        return new File(folder.getRoot(), "cutclean/config.yml");
    }

    private JavaPlugin enable(String config) throws Exception {
        // A null config writes no file, so the plugin starts without one;
        // enableWritesEveryDefaultAsTrue relies on this.
        if (config != null) {
            // Files.write does not create missing directories, so the cutclean folder is made
            // first.
            configFile().getParentFile().mkdirs();
            Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        return server.load(folder.getRoot());
    }

    // Breaks a block at 10 64 -3 and returns what that break left in the world.
    private List<String> breakBlock(Material type, int data, GameMode mode, Material hand) {
        // The world lives for the whole test, so its entities are cleared first; otherwise the
        // second break in a test would also return the first break's drops.
        world.entities.clear();
        block = new StandInBlock(world, new Location(world, 10, 64, -3), type, (byte) data);
        server.breakBlock(block, new StandInPlayer(mode, new ItemStack(hand)));
        return world.entities.stream().map(StandInServer::describe).collect(Collectors.toList());
    }

    private List<String> kill(EntityType type, Material... drops) {
        List<ItemStack> items = new ArrayList<>();
        for (Material drop : drops) {
            items.add(new ItemStack(drop));
        }
        // The lambda supplies getType, the only call the death listener makes on the entity.
        LivingEntity killed = () -> type;
        server.callEvent(new EntityDeathEvent(killed, items));
        // The descriptions are read from items after the event, so cooked and added drops appear
        // only if the event's drop list is this same list.
        return items.stream().map(StandInServer::describe).collect(Collectors.toList());
    }

    private String craft(Material result) {
        // A null result models a grid that matches no recipe, which makes the listener return
        // before it reads any setting.
        StandInInventory inventory = new StandInInventory(result == null ? null : new ItemStack(result));
        server.callEvent(new PrepareItemCraftEvent(inventory));
        return inventory.getResult() == null ? null : StandInServer.describe(inventory.getResult());
    }

    /**
     * Each log break calls dropItemNaturally four times with one plank each, so four equal lines
     * are expected; 10, 64, -3 plus 0.5 on x and z gives 10.5 64.0 -2.5.
     */
    private static List<String> four(String item) {
        return Collections.nCopies(4, "item " + item + " at 10.5 64.0 -2.5");
    }

    @Test
    public void enableWritesEveryDefaultAsTrue() throws Exception {
        enable(null);
        String text = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        for (String part : new String[] {"cutclean: true\nEntity:\n", "  cow:\n    cooked_beef: true\n    leather: true\n",
                "  chicken:\n", "  rabbit:\n", "\nLog:\n", "\nBlock:\n", "\npickaxe:\n"}) {
            assertTrue(part, text.contains(part));
        }
        // 26 is cutclean plus the keys the listeners read: 9 under Entity (cooked_pig,
        // cooked_sheep, 2 for cow, 2 for chicken, 3 for rabbit), 6 log species, 5 blocks and 5
        // pickaxes. The limit of -1 keeps the empty piece after the final ": true\n", which split
        // would otherwise drop, leaving the count one short.
        assertEquals(26, text.split(": true\n", -1).length - 1);
        assertFalse(text.contains("false"));
    }

    @Test
    public void enableKeepsFalseValuesAndFillsMissingEntityKeys() throws Exception {
        // cow: {} loads as an empty section, so the test shows that the missing cow keys are
        // filled while the explicit false for iron_ore is left alone.
        enable("cutclean: true\nBlock:\n  iron_ore: false\nEntity:\n  cow: {}\n");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
        assertFalse(config.getConfigurationSection("Block").getBoolean("iron_ore"));
        ConfigurationSection cow = config.getConfigurationSection("Entity").getConfigurationSection("cow");
        assertTrue(cow.getBoolean("cooked_beef") && cow.getBoolean("leather"));
        assertTrue(config.getConfigurationSection("Entity").getBoolean("cooked_pig"));
        assertTrue(config.getConfigurationSection("Log").getBoolean("oak"));
        assertTrue(config.getConfigurationSection("pickaxe").getBoolean("diamond_pickaxe"));
    }

    @Test
    public void disabledPluginRegistersNothing() throws Exception {
        enable("cutclean: false\n");
        // With no listener registered, the result is the block's own material at its corner, not
        // the ingot at the centre that the listener would drop.
        assertEquals(Arrays.asList("item IRON_ORE x1 damage 0 at 10.0 64.0 -3.0"),
                breakBlock(Material.IRON_ORE, 0, GameMode.SURVIVAL, Material.AIR));
    }

    @Test
    public void ironOreGivesIngotAndOrbAtTheBlockCentre() throws Exception {
        enable(null);
        assertEquals(Arrays.asList("item IRON_INGOT x1 damage 0 at 10.5 64.0 -2.5", "orb 3 at 10.5 64.0 -2.5"),
                breakBlock(Material.IRON_ORE, 0, GameMode.SURVIVAL, Material.AIR));
        // The listener turned the block to air before the break finished.
        assertEquals(Material.AIR, block.getType());
    }

    @Test
    public void cancelledOrCreativeBreakGivesNothing() throws Exception {
        enable(null);
        // The listener returns on creative mode before it touches the block, so the ore is still
        // in place.
        assertEquals(Collections.emptyList(), breakBlock(Material.IRON_ORE, 0, GameMode.CREATIVE, Material.AIR));
        assertEquals(Material.IRON_ORE, block.getType());
        // This event goes straight to callEvent rather than through breakBlock, so only the
        // listener sees it; world.entities is still empty from the creative break, so any drop
        // would show.
        BlockBreakEvent cancelled = new BlockBreakEvent(block, new StandInPlayer(GameMode.SURVIVAL, new ItemStack(Material.AIR)));
        cancelled.setCancelled(true);
        server.callEvent(cancelled);
        assertEquals(Collections.emptyList(), world.entities);
        assertEquals(Material.IRON_ORE, block.getType());
    }

    @Test
    public void blockKeySetFalseAppliesOnTheNextBreak() throws Exception {
        enable(null);
        // Nothing is saved or reloaded; the change is seen because the listener fetches the config
        // again on each break.
        Main.getMain().getConfig().getConfigurationSection("Block").set("iron_ore", false);
        assertEquals(Arrays.asList("item IRON_ORE x1 damage 0 at 10.0 64.0 -3.0"),
                breakBlock(Material.IRON_ORE, 0, GameMode.SURVIVAL, Material.AIR));
    }

    @Test
    public void cobblestoneGivesStoneOnlyToAnEmptyHand() throws Exception {
        enable(null);
        // An empty hand holds AIR, which takes the stone and orb branch; any held item, here an
        // iron pickaxe, gives cobblestone instead.
        assertEquals(Arrays.asList("item STONE x1 damage 0 at 10.5 64.0 -2.5", "orb 3 at 10.5 64.0 -2.5"),
                breakBlock(Material.COBBLESTONE, 0, GameMode.SURVIVAL, Material.AIR));
        assertEquals(Arrays.asList("item COBBLESTONE x1 damage 0 at 10.5 64.0 -2.5"),
                breakBlock(Material.COBBLESTONE, 0, GameMode.SURVIVAL, Material.IRON_PICKAXE));
    }

    @Test
    public void logsGiveFourPlanksOfTheirSpecies() throws Exception {
        enable(null);
        // Data 1 of LOG matches the spruce set (1, 5, 9) and gives plank damage 1, while data 1 of
        // LOG_2 matches dark oak and gives damage 5.
        assertEquals(four("WOOD x1 damage 1"), breakBlock(Material.LOG, 1, GameMode.SURVIVAL, Material.AIR));
        assertEquals(four("WOOD x1 damage 5"), breakBlock(Material.LOG_2, 1, GameMode.SURVIVAL, Material.AIR));
        // A log lying on its side keeps its species in the low two bits of its data value.
        assertEquals(four("WOOD x1 damage 2"), breakBlock(Material.LOG, 10, GameMode.SURVIVAL, Material.AIR));
        // Data 4 of LOG_2 is in the acacia set (0, 4, 8), so the planks carry damage 4.
        assertEquals(four("WOOD x1 damage 4"), breakBlock(Material.LOG_2, 4, GameMode.SURVIVAL, Material.AIR));
    }

    @Test
    public void mobDropsAreCookedAndExtrasAdded() throws Exception {
        enable(null);
        // Each pork stack is converted on its own, so two stacks stay two stacks.
        assertEquals(Arrays.asList("GRILLED_PORK x1 damage 0", "GRILLED_PORK x1 damage 0"), kill(EntityType.PIG, Material.PORK, Material.PORK));
        // Leather comes after the beef because it is appended once the loop over the drops has
        // ended.
        assertEquals(Arrays.asList("COOKED_BEEF x1 damage 0", "LEATHER x1 damage 0"), kill(EntityType.COW, Material.RAW_BEEF));
        // The order cooked rabbit, hide, foot follows the order in which the listener adds them.
        assertEquals(Arrays.asList("COOKED_RABBIT x1 damage 0", "RABBIT_HIDE x1 damage 0", "RABBIT_FOOT x1 damage 0"),
                kill(EntityType.RABBIT, Material.RABBIT));
        // Setting null removes the key, so the contains check fails and the beef stays raw with no
        // leather added.
        Main.getMain().getConfig().getConfigurationSection("Entity").set("cow", null);
        assertEquals(Arrays.asList("RAW_BEEF x1 damage 0"), kill(EntityType.COW, Material.RAW_BEEF));
    }

    @Test
    public void craftedPickaxesAreSwappedForEnchantedOnes() throws Exception {
        enable(null);
        // A wooden result becomes the stone pickaxe with DIG_SPEED 4, DURABILITY 3 and
        // LOOT_BONUS_BLOCKS 3, the highest levels of the three tiers.
        assertEquals("STONE_PICKAXE x1 damage 0 DIG_SPEED 4 DURABILITY 3 LOOT_BONUS_BLOCKS 3", craft(Material.WOOD_PICKAXE));
        assertEquals("DIAMOND_PICKAXE x1 damage 0 DIG_SPEED 2 DURABILITY 1 LOOT_BONUS_BLOCKS 1", craft(Material.DIAMOND_PICKAXE));
        // With no result the listener returns early, and craft gives null.
        assertNull(craft(null));
        // With wooden_pickaxe off, no check matches, so the plain wooden pickaxe stays.
        Main.getMain().getConfig().getConfigurationSection("pickaxe").set("wooden_pickaxe", false);
        assertEquals("WOOD_PICKAXE x1 damage 0", craft(Material.WOOD_PICKAXE));
    }

    @Test
    public void disablePrintsItsName() throws Exception {
        JavaPlugin plugin = enable(null);
        // System.out is swapped for a buffer to capture what onDisable prints; finally puts it
        // back even if onDisable throws, so later output still reaches the console.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            plugin.onDisable();
        } finally {
            System.setOut(out);
        }
        // trim drops any line break printed around the message.
        assertEquals("[cutclean] Plugin Disabled", printed.toString().trim());
    }
}
