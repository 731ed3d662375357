/*
 * Base of the per-player records: the UUID is fixed at creation, the name and tag can change, and
 * the live Player is looked up through Bukkit by UUID.
 */
package unnamed;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class PlayerData {

	private UUID uuid;
	private String name;
	private String tag;

	public PlayerData(final UUID uuid, final String name, final String tag) {
		this.uuid = uuid;
		this.name = name;
		setTag(tag);
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public void setName(final String name) {
		this.name = name;
	}	

	public String getName() {
		return name;
	}

	public boolean isOnline2() {
		return Bukkit.getOfflinePlayer(uuid).isOnline();
	}
	
	/**
	 * Null while the player is offline.
	 */
	public Player getPlayer() {
		if(isOnline2())
			return Bukkit.getPlayer(uuid);
		return null;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(final String tag) {
		this.tag = tag;
	}
}
