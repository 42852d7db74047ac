/* Stand-in for Bukkit's YamlConfiguration: loads a FileConfiguration from YAML through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> root) {
        super(root);
    }

    /** A missing file loads empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
    }

    /** Reads and closes the reader; text that is not a YAML map loads empty. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        Object data = null;
        try (Reader in = reader) {
            data = new Yaml().load(in);
        } catch (IOException | YAMLException e) {
            System.err.println("Cannot load configuration: " + e);
        }
        return new YamlConfiguration(data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<String, Object>());
    }
}
