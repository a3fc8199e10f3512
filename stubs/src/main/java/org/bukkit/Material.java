// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit;

// The materials that the plugin and the stand-in server use, with their Minecraft 1.8 ids.
public enum Material {
    AIR(0), STONE(1), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15),
    LOG(17), GLASS(20), LOG_2(162), IRON_PICKAXE(257), IRON_INGOT(265), GOLD_INGOT(266),
    WOOD_PICKAXE(270), STONE_PICKAXE(274), DIAMOND_PICKAXE(278), GOLD_PICKAXE(285), FEATHER(288),
    FLINT(318), PORK(319), GRILLED_PORK(320), LEATHER(334), RAW_BEEF(363), COOKED_BEEF(364),
    RAW_CHICKEN(365), COOKED_CHICKEN(366), RABBIT(411), COOKED_RABBIT(412), RABBIT_FOOT(414),
    RABBIT_HIDE(415), MUTTON(423), COOKED_MUTTON(424);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    // Null when no material has that id.
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
