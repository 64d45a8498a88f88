// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;

public class World{
	final String name;
	public int light = 15;
	final List<Player> players = new LinkedList<Player>();

	public World(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public List<Player> getPlayers(){
		return players;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch){
		System.out.println("sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}

	//no type (null) throws a NullPointerException: a world cannot spawn a creature of no type
	public LivingEntity spawnCreature(Location location, EntityType type){
		System.out.println(type.name() + " spawned at " + location);
		return type == EntityType.SKELETON ? new Skeleton() : new LivingEntity(type);
	}
}
