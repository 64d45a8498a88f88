// Stand-in for a Minecraft server: a console that loads the plugin and runs it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server{
	public File plugins = new File("plugins");
	final Map<String, World> worlds = new HashMap<String, World>();
	final Map<String, Player> players = new HashMap<String, Player>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	JavaPlugin plugin;

	public static void main(String[] args) throws Exception{
		new Server().run(new InputStreamReader(System.in));
	}

	public World getWorld(String name){
		return worlds.get(name);
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	//reads console commands, one a line
	public void run(Reader in) throws Exception{
		BufferedReader reader = new BufferedReader(in);
		String line;
		while((line = reader.readLine()) != null){
			String[] a = line.trim().split(" +");
			Player player = a.length > 1 ? players.get(a[1]) : null;
			switch(a[0]){
			case "":
				break;
			case "world":
				worlds.put(a[1], new World(a[1]));
				break;
			case "light":
				worlds.get(a[1]).light = Integer.parseInt(a[2]);
				break;
			case "enable":
				Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
				plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
				plugin.load(this, new File(plugins, (String)description.get("name")));
				plugin.onEnable();
				break;
			case "disable":
				plugin.onDisable();
				break;
			case "join":
				player = new Player(a[1], new Location(worlds.get(a[2]), 0, Integer.parseInt(a[3]), 0));
				players.put(a[1], player);
				player.getWorld().players.add(player);
				break;
			case "move":
				player.location = new Location(player.getWorld(), 0, Integer.parseInt(a[2]), 0);
				break;
			case "mode":
				player.mode = GameMode.valueOf(a[2]);
				break;
			case "tick":
				for(int i=0; i<Integer.parseInt(a[1]); i++){
					scheduler.tick();
				}
				break;
			case "quit":
				player.getWorld().players.remove(player);
				players.remove(a[1]);
				// Fires after removing the player from the world and player map; Bukkit fires the
				// quit event while the player is still there.
				pluginManager.callEvent(new PlayerQuitEvent(player));
				break;
			case "die":
				pluginManager.callEvent(new PlayerDeathEvent(player));
				break;
			default:
				System.out.println("Unknown command: " + line);
			}
		}
	}
}
