// Stand-in for the Bukkit server: numbered item slots and their holder.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

/**
 * Bukkit's Inventory is an interface the server implements; here it is a plain class over a
 * fixed-size array.
 */
public class Inventory {
    private final InventoryHolder holder;
    protected final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size) {
        this.holder = holder;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public ItemStack[] getContents() { return items.clone(); }
    public void setItem(int slot, ItemStack item) { items[slot] = empty(item) ? null : item; }
    public void clear() { Arrays.fill(items, null); }

    /** Fills similar stacks, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int a = 0; a < add.length; a++) {
            // A null element throws NullPointerException here, where Bukkit rejects nulls with
            // IllegalArgumentException.
            int amount = add[a].getAmount(), max = add[a].getType().getMaxStackSize();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] != null && items[i].isSimilar(add[a]) && items[i].getAmount() < max) {
                    int move = Math.min(amount, max - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + move);
                    amount -= move;
                }
            }
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] == null) {
                    items[i] = add[a].clone();
                    items[i].setAmount(Math.min(amount, max));
                    amount -= items[i].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = add[a].clone();
                rest.setAmount(amount);
                left.put(a, rest);
            }
        }
        return left;
    }

    static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }
}
