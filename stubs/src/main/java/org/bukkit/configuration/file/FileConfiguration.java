/*
 * Stand-in for Bukkit's FileConfiguration: nested maps reached by dotted paths (Functions.chatclear
 * is key chatclear in map Functions), with defaults behind them, saved as YAML through SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> root;
    private FileConfiguration defaults;
    private boolean copyDefaults;

    FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /** The value at the path, else its default, else null. */
    public Object get(String path) {
        Object value = find(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** A new list, which the caller may change and set back. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // This stub turns every item into text, lists and maps included, while Bukkit
                // keeps only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                map.put(keys[i], next);
            }
            map = (Map<String, Object>) next;
        }
        // This stub stores a null value under its key, while Bukkit's set removes the key.
        map.put(keys[keys.length - 1], value);
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new FileConfiguration(new LinkedHashMap<String, Object>());
        }
        defaults.set(path, value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return new Options();
    }

    /** Writes nested YAML, creating the folder; with copyDefaults on, the defaults it lacks too. */
    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            copyMissing(defaults.root, "");
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(style).dump(root, out);
        }
    }

    private Object find(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private void copyMissing(Map<?, ?> from, String prefix) {
        for (Map.Entry<?, ?> entry : from.entrySet()) {
            String path = prefix + entry.getKey();
            if (entry.getValue() instanceof Map) {
                copyMissing((Map<?, ?>) entry.getValue(), path + ".");
            } else if (find(path) == null) {
                set(path, entry.getValue());
            }
        }
    }

    /** Stand-in for Bukkit's FileConfigurationOptions. */
    public class Options {

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
