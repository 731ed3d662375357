// Stand-in for the Bukkit server: an item is enchanted; the map holds what will be added.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EnchantItemEvent extends Event implements Cancellable {
    private final Player enchanter;
    private final ItemStack item;
    private final Map<Enchantment, Integer> enchants;
    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    /**
     * Bukkit's event also carries the inventory view, table block, level cost and button pressed;
     * this stub keeps only these three.
     */
    public EnchantItemEvent(Player enchanter, ItemStack item, Map<Enchantment, Integer> enchants) {
        this.enchanter = enchanter;
        this.item = item;
        this.enchants = enchants;
    }

    public Player getEnchanter() { return enchanter; }
    public ItemStack getItem() { return item; }
    public Map<Enchantment, Integer> getEnchantsToAdd() { return enchants; }
}
