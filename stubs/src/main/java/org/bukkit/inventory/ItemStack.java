// Stand-in for the Bukkit server: a stack of items with data value and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public Map<Enchantment, Integer> getEnchantments() { return new LinkedHashMap<Enchantment, Integer>(enchantments); }
    public boolean containsEnchantment(Enchantment e) { return enchantments.containsKey(e); }
    public void addUnsafeEnchantment(Enchantment e, int level) { enchantments.put(e, level); }

    /** Levels from 1 to the enchantment's maximum. */
    public void addEnchantment(Enchantment e, int level) {
        // Bukkit's lower bound is the enchantment's start level, and it also throws where
        // canEnchantItem rejects this item; this stub checks only 1 to the maximum.
        if (level < 1 || level > e.getMaxLevel()) {
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are 1 to " + e.getMaxLevel() + ")");
        }
        addUnsafeEnchantment(e, level);
    }

    public int removeEnchantment(Enchantment e) {
        Integer level = enchantments.remove(e);
        return level == null ? 0 : level;
    }

    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && durability == o.durability && enchantments.equals(o.enchantments);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        return ((type.hashCode() * 31 + amount) * 31 + durability) * 31 + enchantments.hashCode();
    }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount, durability);
        c.enchantments.putAll(enchantments);
        return c;
    }

    /** TYPE[:data] xN [ENCH:level,...] */
    @Override
    public String toString() {
        // Bukkit prints ItemStack{TYPE x amount} with any meta, not this form.
        StringBuilder sb = new StringBuilder(type.name());
        if (durability != 0) sb.append(':').append(durability);
        sb.append(" x").append(amount);
        String sep = " [";
        for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
            sb.append(sep).append(e.getKey().getName()).append(':').append(e.getValue());
            sep = ",";
        }
        return enchantments.isEmpty() ? sb.toString() : sb.append(']').toString();
    }
}
