// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// the settings of a plugin, kept in a YAML file; a location is kept as a map of its world's name and coordinates
public class FileConfiguration
{
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path)
    {
        return values.get(path);
    }

    public void set(String path, Object value)
    {
        values.put(path, value);
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(values.get(path));
    }

    public String getString(String path)
    {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public void load(File file) throws IOException
    {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8))
        {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null)
            {
                loaded.forEach((path, value) -> values.put(path, value instanceof Map ? Location.deserialize((Map<?, ?>) value) : value));
            }
        }
    }

    public void save(File file) throws IOException
    {
        Map<String, Object> saved = new LinkedHashMap<>();
        values.forEach((path, value) -> saved.put(path, value instanceof Location ? ((Location) value).serialize() : value));
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8))
        {
            DumperOptions options = new DumperOptions();
            options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            new Yaml(options).dump(saved, writer);
        }
    }
}
