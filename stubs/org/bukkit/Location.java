// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public class Location{
	final World world;
	final int x, y, z;

	public Location(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld(){
		return world;
	}

	public Block getBlock(){
		return new Block(this);
	}

	/**
	 * Makes a new Location; Bukkit's add changes this one.
	 */
	public Location add(int dx, int dy, int dz){
		return new Location(world, x + dx, y + dy, z + dz);
	}

	public int getY(){
		return y;
	}

	public String toString(){
		return world.getName() + " " + x + "," + y + "," + z;
	}
}
