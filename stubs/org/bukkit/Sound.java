// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound{ AMBIENCE_CAVE, GHAST_SCREAM, ZOMBIE_IDLE, WITHER_SPAWN }
