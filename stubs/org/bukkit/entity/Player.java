// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;

public class Player{
	final String name;
	public Location location;
	public GameMode mode = GameMode.SURVIVAL;
	int food = 20;

	public Player(String name, Location location){
		this.name = name;
		this.location = location;
	}

	public String getName(){
		return name;
	}

	public Location getLocation(){
		return location;
	}

	public World getWorld(){
		return location.getWorld();
	}

	public GameMode getGameMode(){
		return mode;
	}

	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Only prints; unlike Bukkit, health does not drop.
	 */
	public void damage(double amount){
		System.out.println(name + " takes " + amount + " damage");
	}

	public int getFoodLevel(){
		return food;
	}

	public void setFoodLevel(int food){
		this.food = food;
		System.out.println(name + " food " + food);
	}

	/**
	 * Only prints; unlike Bukkit, no effect is applied.
	 */
	public void addPotionEffect(PotionEffect effect){
		System.out.println(name + " gets " + effect);
	}
}
