// Stand-in for the Bukkit server: a player's 36 slots (clear() empties these), 4 armour slots (boots
// first) and the held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** null clears the armour. */
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) armor[i] = items == null || i >= items.length || empty(items[i]) ? null : items[i];
    }

    /** The held stack itself (changing it changes the inventory), or AIR x0 for an empty hand. */
    public ItemStack getItemInHand() {
        return items[0] == null ? new ItemStack(Material.AIR, 0) : items[0];
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
