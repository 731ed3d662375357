/*
 * Player data for an unregistered player, always passing an empty string as the third superclass
 * argument.
 */
package unnamed;

import java.util.UUID;

public class UnregisteredPlayer extends PlayerData{

	public UnregisteredPlayer(UUID uuid, String name) {
		super(uuid, name, "");
	}

}
