/*
 * Punishes players who stand in darkness or below a depth limit in the configured worlds, stepping
 * through a configured list of ever harsher events. onEnable reads and rewrites the config, parses
 * the event lines into EvilEvent objects, registers the quit and death listeners and schedules run
 * every tick. run checks the light at each player's head: darkness or depth calls hitplayer,
 * bright light calls resetplayerfear. hitplayer counts ticks per player in a PlayerPair, and
 * getthendoevent turns that count into an event index for doevent. Quitting or dying drops the
 * player's counter, so the escalation starts over.
 */
package ralbenia.FeartheDarkness;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FeartheDarkness extends JavaPlugin implements Runnable, Listener{

	//list to keep track of players
	List<PlayerPair> trackedplayers = new LinkedList<PlayerPair>();
	/**
	 * Order matters: the index into this list is the number of elapsed periods, so later entries
	 * are later stages and the last one repeats.
	 */
	List<EvilEvent> eventlist = new LinkedList<EvilEvent>();
	int darkperiod,  darknesslevel, depthlevel;
	List<String> worldnames, eventstringlist;
	/**
	 * Holds only the most recently spawned mob; doevent overwrites it on each spawn.
	 */
	LivingEntity creature;
	String resetstring, depthstring;
	boolean sound, immediate;
	int lightmin;
	
	public void onEnable(){
		//main load function
		getConfig();
		try{
			worldnames = this.getConfig().getStringList("Worlds");
		}catch(NullPointerException e){
			worldnames = new LinkedList<String>();
			worldnames.add("world");
		}
		if(worldnames == null || worldnames.isEmpty()){
			worldnames = new LinkedList<String>();
			worldnames.add("world");
		}
		// Removing an unknown world shifts the next name into slot h, so h is decremented to check
		// that slot again, and the trimmed list is saved at once.
		for(int h=0; h<worldnames.size(); h++){
			if(this.getServer().getWorld(worldnames.get(h)) == null){
				System.out.println("Fear the Darkness: Invalid world name " + worldnames.get(h) + ".");
				worldnames.remove(h);
				this.getConfig().set("Worlds", worldnames);
				this.saveConfig();
				h--;
			}
		}
		immediate = this.getConfig().getBoolean("Run in immediate mode? (Instant first evil event in dark, instant light heal)", true);
		darkperiod = this.getConfig().getInt("Time between nightmare checks, in seconds", 20);
		darknesslevel = this.getConfig().getInt("Darkness light level, must be this or lower to trigger events", 3);
		depthlevel = this.getConfig().getInt("Depth limit, going below this triggers darkness events regardless of light", 40);
		resetstring = this.getConfig().getString("Message to display when fear level is reset", "Your anxiety eases, light returning to your soul.");
		depthstring = this.getConfig().getString("Message to display when player is below the depth limit", "You are too deep! Darkness clouds your mind.");
		sound = this.getConfig().getBoolean("Enable nightmare sounds?", true);
		lightmin = this.getConfig().getInt("Light heal level, must be this or higher to remove darkness", 5);
		try{
			eventstringlist = this.getConfig().getStringList("Evil Events");
		}catch(NullPointerException e){
			eventstringlist = new LinkedList<String>();
			eventstringlist.add("damage:hunger:message:spawntype:spawncount (EXAMPLE: 1:1:You will find only suffering.:Zombie:0)");
		}
		if(eventstringlist == null || eventstringlist.isEmpty()){
			eventstringlist = new LinkedList<String>();
			eventstringlist.add("damage:hunger:message:spawntype:spawncount (EXAMPLE: 1:1:You will find only suffering.:Zombie:0)");
		}
		loadevilevents();
		// Writing every value back, defaults included, leaves each key present in the saved file
		// so it can be edited.
		this.getConfig().set("Worlds", worldnames);
		this.getConfig().set("Run in immediate mode? (Instant first evil event in dark, instant light heal)", immediate);
		this.getConfig().set("Time between nightmare checks, in seconds", darkperiod);
		this.getConfig().set("Darkness light level, must be this or lower to trigger events", darknesslevel);
		this.getConfig().set("Depth limit, going below this triggers darkness events regardless of light", depthlevel);
		this.getConfig().set("Message to display when fear level is reset", resetstring);
		this.getConfig().set("Message to display when player is below the depth limit", depthstring);
		this.getConfig().set("Enable nightmare sounds?", sound);
		this.getConfig().set("Light heal level, must be this or higher to remove darkness", lightmin);		
		this.getConfig().set("Evil Events", eventstringlist);		
		this.saveConfig();
		
		this.getServer().getPluginManager().registerEvents(this, this);
		// A one-tick period makes run fire every server tick, which is why PlayerPair time counts
		// ticks rather than seconds.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 1l , 1l);
	}

	public void onDisable(){
		this.getServer().getScheduler().cancelTasks(this);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	  public void onPlayerExit(PlayerQuitEvent event){
		untrackplayer(event.getPlayer());
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	  public void onPlayerDeath(PlayerDeathEvent event){
		// Dropping the entry on death means a respawned player starts again from the first event.
		untrackplayer(event.getEntity());
	}
	
	//Main loop
	public void run(){
		for(int i=0; i<worldnames.size(); i++){
			List<Player> players = this.getServer().getWorld(worldnames.get(i)).getPlayers();
			for(int j=0; j<players.size(); j++){
				Player player = players.get(j);
				// Light is sampled at the block above the feet block, roughly head height.
				Block block = player.getLocation().getBlock().getRelative(BlockFace.UP);
				boolean deep = false;
				if(block.getLightLevel() <= darknesslevel || block.getY() <= depthlevel){
					
					// deep only controls whether depthstring is sent; with a blank message the
					// depth punishment still happens, just silently.
					if(block.getY() <= depthlevel && !"".equals(depthstring) && !" ".equals(depthstring)){
						deep = true;
					}
					//punish
					hitplayer(player, deep);
				}else{if(block.getLightLevel()>= lightmin){
					resetplayerfear(player);
					}
				}
			}
		}
	}
	
	//parse in the words
	private void loadevilevents(){
		for(int i=0; i<eventstringlist.size(); i++){
			if(!parseevent(eventstringlist.get(i))){
				System.out.println("Fear the Darkness: Invalid line " + eventstringlist.get(i));
			}
		}
	}
	
	private boolean parseevent(String parse){
		String[] args;
		//damage:hunger:message:spawntype:spawncount (EXAMPLE: "1:1:You will find only suffering.:zombie:0")
		if(parse.startsWith("damage")){
			return true;
		}
		try{
			// Splitting on every colon means a message that itself contains a colon changes the
			// field count.
			args = parse.split(":");
			// Five fields give no sound or potion, six add a sound, nine add potion name, ticks
			// and amplifier, and ten add pitch; a single space marks an absent sound or potion,
			// and other field counts add nothing yet still return true.
			if(args.length == 5){
				eventlist.add(new EvilEvent( Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], EntityType.fromName(args[3]), Integer.parseInt(args[4]), " ", " ", 0, 0, 1.0));
			}else if(args.length == 6){
				eventlist.add(new EvilEvent( Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], EntityType.fromName(args[3]), Integer.parseInt(args[4]), args[5], " ", 0, 0, 1.0));
			}else if(args.length == 9){
				eventlist.add(new EvilEvent( Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], EntityType.fromName(args[3]), Integer.parseInt(args[4]), args[5], args[6], Integer.parseInt(args[7]), Integer.parseInt(args[8]), 1.0));
			}else if(args.length == 10){
				eventlist.add(new EvilEvent( Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], EntityType.fromName(args[3]), Integer.parseInt(args[4]), args[5], args[6], Integer.parseInt(args[7]), Integer.parseInt(args[8]), Double.parseDouble(args[9])));
			}
		}catch(Exception e){
			// A bad number or unknown sound name lands here, and loadevilevents then logs the
			// line.
			return false;
		}
		return true;
	}
	
	
	public void hitplayer(Player p, boolean deep){
		if(p.getGameMode() == GameMode.CREATIVE){
			return;
		}
		// Players are matched by case-insensitive name, not by object identity.
		for(int i=0; i<trackedplayers.size(); i++){
			if(trackedplayers.get(i).getPlayer().getName().equalsIgnoreCase(p.getName())){
				// The event is chosen from the count before this tick is added, so the first call
				// after tracking sees tick 0.
				getthendoevent(trackedplayers.get(i).getTime(), p, deep);
				try{
					trackedplayers.get(i).addTime(1);
				}catch(Exception e){}
				return;
			}
		}
		// A newly tracked player gets no event on this call; on the next dark tick the count is 0,
		// which in immediate mode fires the first event.
		trackedplayers.add(new PlayerPair(p, 0));
	}
	
	public void resetplayerfear(Player p){
		for(int i=0; i<trackedplayers.size(); i++){
			if(trackedplayers.get(i).getPlayer().getName().equalsIgnoreCase(p.getName())){
				// Returning when time is already 0 keeps the reset message from repeating every
				// tick in bright light.
				if(p.getGameMode() == GameMode.CREATIVE || trackedplayers.get(i).getTime()<= 0){
					return;
				}
				p.sendMessage(resetstring);
				trackedplayers.get(i).setTime(0);
				return;
			}
		}
	}
	
	private void untrackplayer(Player p){
		for(int i=0; i<trackedplayers.size(); i++){
			if(trackedplayers.get(i).getPlayer().getName().equalsIgnoreCase(p.getName())){
				trackedplayers.remove(i);
				return;
			}
		}
	}
	
	
	/**
	 * Time is counted in ticks because run is scheduled every tick, so one period is 20*darkperiod
	 * ticks. With darkperiod 20 a period is 400 ticks, and ticks 800 gives periods 2, the third event.
	 */
	private void getthendoevent(int ticks, Player p, boolean deep){
		// darkperiod must be nonzero, as it is part of the divisor here.
		int periods = ticks/(20*darkperiod);
		//immediate mode fires at the start of each period, otherwise events begin one period later
		// Only the first tick of each period fires, so in immediate mode tick 0 acts at once and
		// then every 400 ticks.
		if(ticks%(20*darkperiod)>0){
			return;
		}
		if(!immediate){
			// With darkperiod 20 outside immediate mode, tick 0 gives period -1 and nothing, while
			// tick 400 gives period 0 and the first event.
			periods--;
		}
		//nothing happens until the first period has passed
		if(periods < 0){
			return;
		}
		if(eventlist.isEmpty()){
			return;
		}
		if(deep){
			p.sendMessage(depthstring);
		}
		// Events escalate by period index and stay on the last event once the list runs out. With
		// 3 events, periods 5 still picks index 2.
		doevent(eventlist.get(Math.min(eventlist.size()-1, periods)), p);
	}
	

	private void doevent(EvilEvent e, Player p){
		if(sound && e.sound != null){
			// Volume is fixed at 1 and pitch comes from the tenth config field, defaulting to 1.0.
			p.getWorld().playSound(p.getLocation(), e.sound, 1f, (float)e.pitch);
		}
		if(e.potion != null && e.ticks > 0){
			// ticks is the duration field parsed from config; a potion name that getByName does
			// not know leaves potion null and skips this step.
			p.addPotionEffect(new PotionEffect(e.potion, e.ticks, e.amplifier));
		}
		if(e.damage > 0){
			p.damage(e.damage);
		}
		if(e.hunger>0){
			p.setFoodLevel(p.getFoodLevel()-e.hunger);
		}
		if(e.message != null && !"".equals(e.message)){
			p.sendMessage(e.message);
		}
		if(e.spawncount>0){
		World world = p.getWorld();
		// Mobs spawn at the player's own block.
		Block spawn = p.getLocation().getBlock();
        for(int k=0; k<e.spawncount; k++){
        	try{
        		EntityType te = e.spawn;
        		// WITHER_SKULL in config serves as a marker for a wither-type skeleton holding a
        		// stone sword, while a plain skeleton gets a bow.
        		if(te == EntityType.WITHER_SKULL){
        			te = EntityType.SKELETON;
        			creature = world.spawnCreature(spawn.getLocation(), te);
    				((Skeleton)creature).setSkeletonType(Skeleton.SkeletonType.WITHER);
    				((Skeleton)creature).getEquipment().setItemInHand(new ItemStack(Material.STONE_SWORD));
        		}else if(te == EntityType.SKELETON){	
        			creature = world.spawnCreature(spawn.getLocation(), te);
        			((Skeleton)creature).getEquipment().setItemInHand(new ItemStack(Material.BOW));
        		}else{
        			creature = world.spawnCreature(spawn.getLocation(), te);
        		}
        	}catch(NullPointerException en){
        		// A null failure stops the remaining spawns for this event instead of retrying.
        		break;
        	}
        }}
	}
	
	public class PlayerPair {
		/**
		 * Ticks spent in darkness since the last reset, not seconds.
		 */
		int time;
		Player player;

		public PlayerPair(Player p, int t){
			this.player = p;
			this.time = t;
		}

		public Player getPlayer(){
			return player;
		}
		public int getTime(){
			return time;
		}
		public void setTime(int t){
			this.time = t;
		}
		public void addTime(int t){
			this.time+=t;
		}
	}
	
	public class EvilEvent {
		int damage;
		int hunger;
		int spawncount;
		String message;
		EntityType spawn;
		/**
		 * Null when the config field was blank, which doevent treats as no sound.
		 */
		Sound sound;
		PotionEffectType potion;
		int amplifier;
		int ticks;
		double pitch;
		
		public EvilEvent(int d, int h, String m, EntityType s, int c, String sound1, String potion1,int t, int amp, double pit){
			this.damage = d;
			this.hunger = h;
			this.message = m;
			this.spawn = s;
			this.spawncount = c;
			// Blank or single-space text means none; Sound.valueOf throws on an unknown name,
			// which parseevent turns into an invalid-line log.
			if(!"".equals(sound1) && !" ".equals(sound1)){
				this.sound = Sound.valueOf(sound1);
			}
			if(!"".equals(potion1) && !" ".equals(potion1)){
				this.potion = PotionEffectType.getByName(potion1);
			}
			this.amplifier = amp;
			this.ticks = t;
			this.pitch = pit;
		}
	}
}
