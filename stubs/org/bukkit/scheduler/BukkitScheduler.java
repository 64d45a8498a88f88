// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler{
	final List<Task> tasks = new LinkedList<Task>();
	long currentTick;

	class Task{
		JavaPlugin plugin;
		Runnable task;
		long next, period;
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		Task t = new Task();
		t.plugin = plugin;
		t.task = task;
		t.next = currentTick + delay;
		t.period = period;
		tasks.add(t);
		// The id is the list size, so ids repeat after cancelTasks; Bukkit's stay unique.
		return tasks.size();
	}

	public void cancelTasks(JavaPlugin plugin){
		for(int i=0; i<tasks.size(); i++){
			if(tasks.get(i).plugin == plugin){
				tasks.remove(i);
				i--;
			}
		}
	}

	//one server tick: runs the tasks that are due
	public void tick(){
		currentTick++;
		for(Task t : new LinkedList<Task>(tasks)){
			if(t.next <= currentTick){
				t.task.run();
				t.next += t.period;
			}
		}
	}
}
