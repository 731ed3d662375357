/*
 * Cancels all damage to players whose data is a VaroPlayer that GameUtil reports as protected, and
 * notifies an attacking player.
 */
package unnamed;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener extends BaseListener {

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player) {
            PlayerData data = plugin.getPlayerManager().getPlayer(e.getEntity().getUniqueId());
            if (data instanceof VaroPlayer && GameUtil.isProtected((VaroPlayer) data)) {
                // Only player damagers are notified; damage from mobs or projectiles is cancelled
                // silently.
                if (e.getDamager() instanceof Player)
                    plugin.getMessages().notifyDamager(e.getDamager());
                e.setCancelled(true);
            }
        }
    }

    /**
     * Bukkit also routes by-entity damage here, so this handler covers hits as well as falls, fire
     * and other causes.
     */
    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            PlayerData data = plugin.getPlayerManager().getPlayer(e.getEntity().getUniqueId());
            if (data instanceof VaroPlayer && GameUtil.isProtected((VaroPlayer) data)) {
                e.setCancelled(true);
            }
        }
    }
}
