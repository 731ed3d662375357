/*
 * A one-shot scheduled task that swaps a fire enchantment on an item for a level 3 damage
 * enchantment. The owning listener passes the enchantment map and the item, and the task cancels
 * itself after one run.
 */
package unnamed;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class EnchantmentSwapTask extends BukkitRunnable {
	private final Map enchantments;
	private final ItemStack item;
	final DisableListener owner;

	EnchantmentSwapTask(DisableListener listener, Map map, ItemStack itemstack) {
		owner = listener;
		enchantments = map;
		item = itemstack;
	}

	// Replaces a fire enchantment with a level 3 damage enchantment
	public void run() {
		// The check uses the map given at construction, not the item's current enchantments; if
		// both fire keys are present, only the arrow branch runs.
		if (enchantments.containsKey(Enchantment.ARROW_FIRE)) {
			item.removeEnchantment(Enchantment.ARROW_FIRE);
			item.addEnchantment(Enchantment.ARROW_DAMAGE, 3);
		} else if (enchantments.containsKey(Enchantment.FIRE_ASPECT)) {
			item.removeEnchantment(Enchantment.FIRE_ASPECT);
			item.addEnchantment(Enchantment.DAMAGE_ALL, 3);
		}
		// Cancelling stops any further runs if the task was scheduled to repeat.
		cancel();
	}
}
