/*
 * Blocks configured items and actions: using listed items, golden apples of durability 1, potions
 * outside an allowed list, ender chests, lighting obsidian, placing listed blocks, entering beds
 * and fire enchantments. Each rule is switched by a Disable.* config key read at event time,
 * except the two item lists, which are read once when the listener is created. Admins and
 * unregistered players are exempt from the interact rules, and block placement is only checked for
 * VaroPlayers. Fire enchantments are handed to a delayed EnchantmentSwapTask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class DisableListener extends BaseListener {
	
	/**
	 * Entries are compared as strings against potion durability values, so numbers and quoted
	 * numbers in the config list match alike.
	 */
	private ArrayList allowedPotions = (ArrayList) plugin.getConfig().getList("Disable.allowedPotions");
	/**
	 * Holds Material names such as TNT; the same list is used for held items on right-click and
	 * for placed blocks.
	 */
	private ArrayList disabledItems = (ArrayList) plugin.getConfig().getList("Disable.disabledItemList");

	@EventHandler
	public void onPlayerInteract(final PlayerInteractEvent event) {
		final Player player = event.getPlayer();
		final Action action = event.getAction();
		final Block clickedBlock = event.getClickedBlock();
		final PlayerData p = players.getPlayer(player.getUniqueId());
		if (p instanceof AdminPlayer || p instanceof UnregisteredPlayer)
			return;
		
		// Checks run in this order and each returns on a match, so one click triggers at most one
		// rule. A listed item is taken away as the whole stack in hand, and the event itself is
		// not cancelled.
		if (!disabledItems.isEmpty())
			if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)
				if (disabledItems.contains(player.getItemInHand().getType().name())) {
					player.setItemInHand(null);
					player.updateInventory();
					player.sendMessage(plugin.getMessages().getPrefixedMessage("PROHIBITEDITEM").replaceAll("%player%",
							player.getName()));
					return;
				}

		if (plugin.getConfig().getBoolean("Disable.OP-Apple"))
			if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
				// The test stack copies the held amount so equals matches a stack of any size;
				// durability 1 is what separates this golden apple from the plain one.
				final ItemStack op = new ItemStack(Material.GOLDEN_APPLE, player.getItemInHand().getAmount(), (short) 1);
				if (player.getItemInHand().equals(op)) {
					player.setItemInHand(null);
					player.updateInventory();
					player.sendMessage(plugin.getMessages().getPrefixedMessage("PROHIBITOPAPPLE"));
					return;
				}
			}

		if (plugin.getConfig().getBoolean("Disable.CertainPotions"))
			if (action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) {
				// Potions are identified by their durability, which is only checked on 1.7 and 1.8
				if (Bukkit.getBukkitVersion().startsWith("1.8") || Bukkit.getBukkitVersion().startsWith("1.7")) {
					if (player.getItemInHand().getType() == Material.POTION) {
						final String potion = String.valueOf(player.getItemInHand().getDurability());
						// Example: a held potion with durability 8197 passes only if the list
						// holds 8197 or "8197"; otherwise the use is cancelled, the potion removed
						// and the message broadcast to every player without the prefix.
						for (int i = 0; i < allowedPotions.size(); i++) {
							if (String.valueOf(allowedPotions.get(i)).equals(potion))
								return;
						}
						event.setCancelled(true);
						player.setItemInHand(null);
						player.updateInventory();
						Bukkit.broadcastMessage(plugin.getMessages().getMessage("PROHIBITPOTION").replaceAll("%player%",
								player.getName()));
						return;
					}
				} else if (player.getItemInHand().getType() == Material.POTION)
					plugin.getLogger().info("Potions are not supported in 1.9+");
			}

		if (plugin.getConfig().getBoolean("Disable.enderchest"))
			if (action == Action.RIGHT_CLICK_BLOCK && clickedBlock.getType() == Material.ENDER_CHEST) {
				event.setCancelled(true);
				plugin.getMessages().sendNoPermission(player);
				return;
			}

		if (plugin.getConfig().getBoolean("Disable.netherPortalCreation"))
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
				if (player.getItemInHand().getType() == Material.FLINT_AND_STEEL)
					if (clickedBlock.getType() == Material.OBSIDIAN) {
						event.setCancelled(true);
						plugin.getMessages().sendNoPermission(player);
						return;
					}

	}
	
	/**
	 * HIGHEST runs after the lower priorities, so this cancel stands over their outcome.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlace(final BlockPlaceEvent event) {
		final Player player = event.getPlayer();
		final PlayerData p = players.getPlayer(player.getUniqueId());
		if (!(p instanceof VaroPlayer))
			return;
		
		// Only the placement is cancelled; nothing is removed from the inventory here.
		if (disabledItems.contains(event.getBlockPlaced().getType().name()))
			event.setCancelled(true);
		
	}

	/**
	 * Applies to every player, admins included, once Disable.bedRespawn is on.
	 */
	@EventHandler
	public void onBedEnter(final PlayerBedEnterEvent event) {
		if (!plugin.getConfig().getBoolean("Disable.bedRespawn"))
			return;
		event.getPlayer().sendMessage(plugin.getMessages().getPrefixedMessage("BEDDISABLED"));
		event.setCancelled(true);
	}

	@EventHandler
	public void onEnchantItem(final EnchantItemEvent event) {
		if (!plugin.getConfig().getBoolean("Disable.FireEnchantments"))
			return;
		checkFireEnchantments(event.getItem(), event.getEnchantsToAdd());
	}

	/**
	 * Leaves the enchant map unchanged here; the swap task gets this listener, the map and the
	 * item and runs 40 server ticks later.
	 */
	public void checkFireEnchantments(final ItemStack item, final Map<Enchantment, Integer> enchants) {
		if (enchants.containsKey(Enchantment.ARROW_FIRE) || enchants.containsKey(Enchantment.FIRE_ASPECT)) {
			new EnchantmentSwapTask(this, enchants, item).runTaskLater(plugin, 40);
		}
	}
}
