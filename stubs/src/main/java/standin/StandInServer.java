// Stands in for a Minecraft server: it loads the plugin by its plugin.yml, enables it, delivers the
// events typed on standard input, one a line, prints what came of them, and disables it on stop.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin from plugin.yml and then passes each typed line to run until stop. run builds a
 * fresh world, block and player, a death, or a crafting grid, and sends the event through
 * callEvent to the handlers that registerEvents collected. It then prints the entities, drops or
 * result that come of it.
 */
public class StandInServer implements Server, PluginManager {

    private static final String USAGE = "usage: break MATERIAL [DATA] [GAMEMODE] [HAND] | kill ENTITYTYPE [MATERIAL[:AMOUNT]]... | craft [MATERIAL] | stop";

    // Each kept handler with its listener, in the order registered.
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public PluginManager getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored and only public methods are scanned, where Bukkit also
     * registers declared non-public handlers. Handlers run in registration order, with no event
     * priorities.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new AbstractMap.SimpleEntry<>(method, listener));
            }
        }
    }

    public void callEvent(Event event) {
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    // A handler's own exception comes out wrapped in an IllegalStateException,
                    // which the catch in main does not take, so it ends the run; Bukkit instead
                    // logs it and goes on to the next handler.
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    // Creates the main class that plugin.yml names, hands it this server, its name and the data
    // folder <pluginsFolder>/<name>, and enables it.
    public JavaPlugin load(File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<?, ?> description;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    // A player breaks the block. As a server does, a survival player's break that is not cancelled
    // drops the block itself, unless a listener has turned it to air.
    public void breakBlock(Block block, Player player) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        callEvent(event);
        // The drop is always the broken block's own type whatever the tool, where a server decides
        // the drop by block and tool, so stone broken here drops stone.
        if (!event.isCancelled() && player.getGameMode() == GameMode.SURVIVAL && block.getType() != Material.AIR) {
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
            block.setType(Material.AIR);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.load(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.run(line.trim().split("\\s+"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                // A wrong word, an unknown constant or a number that is none.
                System.out.println(USAGE);
            }
        }
        plugin.onDisable();
    }

    private void run(String[] words) {
        switch (words[0]) {
            case "break":
                StandInWorld world = new StandInWorld();
                Block block = new StandInBlock(world, new Location(world, 10, 64, -3), Material.valueOf(words[1]),
                        words.length > 2 ? Byte.parseByte(words[2]) : 0);
                breakBlock(block, new StandInPlayer(words.length > 3 ? GameMode.valueOf(words[3]) : GameMode.SURVIVAL,
                        new ItemStack(words.length > 4 ? Material.valueOf(words[4]) : Material.AIR)));
                for (Entity entity : world.entities) {
                    System.out.println(describe(entity));
                }
                break;
            case "kill":
                List<ItemStack> drops = new ArrayList<>();
                for (int i = 2; i < words.length; i++) {
                    String[] drop = words[i].split(":");
                    drops.add(new ItemStack(Material.valueOf(drop[0]).getId(), drop.length > 1 ? Integer.parseInt(drop[1]) : 1, (short) 0));
                }
                EntityType type = EntityType.valueOf(words[1]);
                LivingEntity killed = () -> type;
                callEvent(new EntityDeathEvent(killed, drops));
                for (ItemStack drop : drops) {
                    System.out.println("drop " + describe(drop));
                }
                break;
            case "craft":
                CraftingInventory inventory = new StandInInventory(words.length > 1 ? new ItemStack(Material.valueOf(words[1])) : null);
                callEvent(new PrepareItemCraftEvent(inventory));
                System.out.println("result " + (inventory.getResult() == null ? "none" : describe(inventory.getResult())));
                break;
            default:
                throw new IllegalArgumentException(words[0]);
        }
    }

    // As printed: "item IRON_INGOT x1 damage 0 at 10.5 64.0 -2.5", or "orb 3 at 10.5 64.0 -2.5".
    public static String describe(Entity entity) {
        Location at = ((StandInEntity) entity).location;
        String what = entity instanceof Item ? "item " + describe(((Item) entity).getItemStack())
                : "orb " + ((ExperienceOrb) entity).getExperience();
        return what + " at " + at.getX() + " " + at.getY() + " " + at.getZ();
    }

    // As printed: "STONE_PICKAXE x1 damage 0 DIG_SPEED 4 DURABILITY 3 LOOT_BONUS_BLOCKS 3".
    public static String describe(ItemStack stack) {
        StringBuilder text = new StringBuilder(stack.getType() + " x" + stack.getAmount() + " damage " + stack.getDurability());
        for (Map.Entry<Enchantment, Integer> enchantment : stack.getEnchantments().entrySet()) {
            text.append(" ").append(enchantment.getKey()).append(" ").append(enchantment.getValue());
        }
        return text.toString();
    }

    // Keeps what is dropped and spawned in it, in order.
    public static class StandInWorld implements World {

        public final List<Entity> entities = new ArrayList<>();

        public Item dropItemNaturally(Location location, ItemStack item) {
            StandInItem dropped = new StandInItem(location, item);
            entities.add(dropped);
            return dropped;
        }

        public <T extends Entity> T spawn(Location location, Class<T> type) {
            // Only experience orbs can be spawned here, where Bukkit's World spawns any spawnable
            // entity class.
            if (type != ExperienceOrb.class) {
                throw new IllegalArgumentException("cannot spawn " + type.getSimpleName());
            }
            T orb = type.cast(new StandInOrb(location));
            entities.add(orb);
            return orb;
        }
    }

    public static class StandInBlock implements Block {

        private final World world;
        private final Location location;
        private Material type;
        private byte data;

        public StandInBlock(World world, Location location, Material type, byte data) {
            this.world = world;
            this.location = location;
            this.type = type;
            this.data = data;
        }

        public World getWorld() {
            return world;
        }

        public Location getLocation() {
            return location;
        }

        public Material getType() {
            return type;
        }

        public void setType(Material type) {
            this.type = type;
        }

        // A copy of the block's type and data, written back by update.
        public BlockState getState() {
            Material stateType = type;
            byte stateData = data;
            return new BlockState() {
                // This always writes the copied type and data back and returns true, where
                // Bukkit's update without force returns false and changes nothing once the block's
                // type has changed since the state was taken.
                public boolean update() {
                    type = stateType;
                    data = stateData;
                    return true;
                }
            };
        }

        public byte getData() {
            return data;
        }
    }

    public static class StandInEntity implements Entity {

        private final EntityType type;
        final Location location;

        StandInEntity(EntityType type, Location location) {
            this.type = type;
            this.location = location;
        }

        public EntityType getType() {
            return type;
        }
    }

    public static class StandInPlayer extends StandInEntity implements Player {

        private final GameMode gameMode;
        private final ItemStack hand;

        public StandInPlayer(GameMode gameMode, ItemStack hand) {
            super(EntityType.PLAYER, null);
            this.gameMode = gameMode;
            this.hand = hand;
        }

        public GameMode getGameMode() {
            return gameMode;
        }

        public ItemStack getItemInHand() {
            return hand;
        }
    }

    public static class StandInItem extends StandInEntity implements Item {

        private final ItemStack stack;

        StandInItem(Location location, ItemStack stack) {
            super(EntityType.DROPPED_ITEM, location);
            this.stack = stack;
        }

        public ItemStack getItemStack() {
            return stack;
        }
    }

    public static class StandInOrb extends StandInEntity implements ExperienceOrb {

        private int experience;

        StandInOrb(Location location) {
            super(EntityType.EXPERIENCE_ORB, location);
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public int getExperience() {
            return experience;
        }
    }

    public static class StandInInventory implements CraftingInventory {

        private ItemStack result;

        public StandInInventory(ItemStack result) {
            this.result = result;
        }

        public ItemStack getResult() {
            return result;
        }

        public void setResult(ItemStack result) {
            this.result = result;
        }
    }
}
