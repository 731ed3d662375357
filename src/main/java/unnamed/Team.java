/*
 * A named team of player UUIDs with a chat color and an optional spawn. The team counts as alive
 * while at least one member's player record reports alive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;

public class Team
{
	private String name;
	private ChatColor color;
	private ArrayList <UUID> members = new ArrayList <> ();
	private Location spawn;

	public Team(String name, ArrayList <UUID> members, ChatColor color)
	{
		this.name = name;
		// The passed list is stored as is, so getMembers returns that same list and changes made
		// through either reference are shared.
		this.members = members;
		this.color = color;
		this.spawn = null;
	}

	public Team(String name, ArrayList <UUID> members, ChatColor color, Location spawn)
	{
		this.name = name;
		this.members = members;
		this.color = color;
		this.spawn = spawn;
	}

	public String getName(){
		return name;
	}

	public ChatColor getColor () 
	{
		return color;
	}

	/**
	 * @return the uuid members of this team
	 */
	public ArrayList <UUID> getMembers () 
	{
		return members;
	}

	public void setSpawn(Location location)
	{
		spawn = location;
	}

	public Location getSpawn()
	{
		return spawn;
	}

	public boolean hasSpawn()
	{
		return spawn != null;
	}

	public boolean isAlive()
	{
		for (UUID uuid : members)
		{
			// Each member is looked up and cast to VaroPlayer. The loop returns on the first
			// living member, and an empty team yields false.
			VaroPlayer data = (VaroPlayer) biz.lordavan.RhinoVaro.instance.getPlayerManager().getPlayer(uuid);
			if(data.isAlive()) return true;
		}
		return false;
	}
}
