// Stand-in for the server's Bukkit API.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION(4), FIRE_PROTECTION(4), BLAST_PROTECTION(4), PROJECTILE_PROTECTION(4), THORNS(3),
    POWER(5), PUNCH(2), FLAME(1);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
