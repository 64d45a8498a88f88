// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

//a flat YAML map of settings
public class FileConfiguration{
	Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void load(File file){
		try{
			if(file.exists()){
				Map<String, Object> read = new Yaml().load(Files.readString(file.toPath()));
				if(read != null){
					values = read;
				}
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try{
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public List<String> getStringList(String path){
		List<String> list = new LinkedList<String>();
		if(values.get(path) instanceof List){
			for(Object item : (List<?>)values.get(path)){
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public boolean getBoolean(String path, boolean def){
		return values.get(path) instanceof Boolean ? (Boolean)values.get(path) : def;
	}

	public int getInt(String path, int def){
		// Only an Integer counts here; Bukkit accepts any Number.
		return values.get(path) instanceof Integer ? (Integer)values.get(path) : def;
	}

	public String getString(String path, String def){
		// A non-String value gives def here; Bukkit returns its toString().
		return values.get(path) instanceof String ? (String)values.get(path) : def;
	}

	public void set(String path, Object value){
		// Stores null here; Bukkit's set removes the key instead.
		values.put(path, value);
	}
}
