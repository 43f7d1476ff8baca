/*
 * Stand-in for Bukkit's FileConfiguration: values read by dotted paths through nested sections.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

    protected Map<String, Object> root = new LinkedHashMap<>();

    public Object get(String path) {
        Object value = root;

        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }

            value = ((Map<?, ?>) value).get(key);
        }

        return value;
    }

    public String getString(String path, String def) {
        Object value = get(path);

        return value != null ? value.toString() : def;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    /**
     * An empty list when the path holds no list.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();

        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                // Unlike Bukkit, which keeps only strings and primitive wrappers, this stub turns
                // every element into text, nested maps and lists included.
                list.add(String.valueOf(value));
            }
        }

        return list;
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), saveToString());
    }

    public void load(File file) throws IOException {
        loadFromString(Files.readString(file.toPath()));
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);
}
