// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.entity;

public enum EntityType {
    PIG, SHEEP, COW, MUSHROOM_COW, CHICKEN, RABBIT, PLAYER, EXPERIENCE_ORB, DROPPED_ITEM
}
