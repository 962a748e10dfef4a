// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {

    private Object get(String path) {

        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public boolean getBoolean(String path) {

        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {

        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) {

        // A dotted path becomes one top-level key, where Bukkit nests sections.
        values.put(path, value);
    }
}
