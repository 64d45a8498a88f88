// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class Skeleton extends LivingEntity{
	public enum SkeletonType{ NORMAL, WITHER }

	public Skeleton(){
		super(EntityType.SKELETON);
	}

	/**
	 * Only prints, where Bukkit changes the type.
	 */
	public void setSkeletonType(SkeletonType skeletonType){
		System.out.println(this + " is " + skeletonType);
	}
}
