// Stand-in for the Bukkit API.
package org.bukkit.potion;

public class PotionEffect{
	final PotionEffectType type;
	final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier){
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	/**
	 * Not Bukkit's toString format.
	 */
	public String toString(){
		return type + " for " + duration + " ticks at amplifier " + amplifier;
	}
}
