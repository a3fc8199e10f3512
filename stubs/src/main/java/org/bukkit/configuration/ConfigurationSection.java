// Stands in for the Bukkit API: written from the plugin's calls, for building and trying it here.
package org.bukkit.configuration;

public interface ConfigurationSection {

    boolean contains(String path);

    // False unless the value is a boolean.
    boolean getBoolean(String path);

    // A null value removes the key.
    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    // Null unless the value is a section.
    ConfigurationSection getConfigurationSection(String path);
}
