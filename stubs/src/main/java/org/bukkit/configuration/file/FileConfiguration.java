// Stand-in for Bukkit's FileConfiguration (see README.md): a YAML file whose dotted paths are nested sections, over defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream resource) {
		try (InputStream in = file.exists() ? new FileInputStream(file) : null; InputStream defaultsIn = resource) {
			this.values = read(in);
			this.defaults = read(defaultsIn);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) {
		Map<String, Object> map = in == null ? null : new Yaml().load(in);
		return map == null ? new LinkedHashMap<>() : map;
	}

	/**
	 * Returns this configuration itself, where Bukkit returns a separate options object, so
	 * copyDefaults is set straight on the configuration.
	 */
	public FileConfiguration options() {
		return this;
	}

	// When set, save writes the defaults that the file lacks into it
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored as a null entry that save writes out, where Bukkit removes the
		// key.
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) {
		if (copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
}
