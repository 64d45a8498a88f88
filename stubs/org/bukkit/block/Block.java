// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;

public class Block{
	final Location location;

	public Block(Location location){
		this.location = location;
	}

	public Block getRelative(BlockFace face){
		return new Block(location.add(0, face.modY, 0));
	}

	//every block of a world has the world's light level
	public int getLightLevel(){
		return location.getWorld().light;
	}

	public int getY(){
		return location.getY();
	}

	public Location getLocation(){
		return location;
	}
}
