// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.entity.LivingEntity;

public class EntityEquipment{
	final LivingEntity holder;

	public EntityEquipment(LivingEntity holder){
		this.holder = holder;
	}

	/**
	 * Only prints; Bukkit equips the item.
	 */
	public void setItemInHand(ItemStack item){
		System.out.println(holder + " holds " + item);
	}
}
