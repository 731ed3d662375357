/*
 * Player record for admins, built with an empty third argument.
 */
package unnamed;

import java.util.UUID;

public class AdminPlayer extends PlayerData
{
    public AdminPlayer(UUID uuid, String name)
    {
        super(uuid, name, "");
    }
}
