// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public class LivingEntity{
	final EntityType type;

	public LivingEntity(EntityType type){
		this.type = type;
	}

	public EntityEquipment getEquipment(){
		// New object per call; Bukkit keeps one.
		return new EntityEquipment(this);
	}

	public String toString(){
		return type.name();
	}
}
