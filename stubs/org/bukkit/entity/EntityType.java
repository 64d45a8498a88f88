// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType{
	ZOMBIE, SKELETON, SPIDER, CREEPER, WITHER_SKULL;

	//a name such as Zombie or WitherSkull, without underscores and ignoring case
	public static EntityType fromName(String name){
		for(EntityType type : values()){
			if(type.name().replace("_", "").equalsIgnoreCase(name)){
				return type;
			}
		}
		return null;
	}
}
