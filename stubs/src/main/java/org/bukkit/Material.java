// Stand-in for the Bukkit server: the 1.8 block and item types the plugin, the flat world and tests use.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, BEDROCK, OBSIDIAN, TNT, CHEST, SIGN_POST(16), WALL_SIGN(16), ENDER_CHEST, HOPPER,
    LAVA_BUCKET(1), FLINT_AND_STEEL(1), BOW(1), DIAMOND_SWORD(1), APPLE, GOLDEN_APPLE, POTION(1), SIGN(16),
    HOPPER_MINECART(1), IRON_HELMET(1), IRON_CHESTPLATE(1), IRON_LEGGINGS(1), IRON_BOOTS(1), DIAMOND_HELMET(1),
    DIAMOND_CHESTPLATE(1), DIAMOND_LEGGINGS(1), DIAMOND_BOOTS(1);

    private final int maxStack;

    Material() {
        this(64);
    }

    Material(int maxStack) {
        this.maxStack = maxStack;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
