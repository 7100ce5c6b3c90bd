// Stand-in for the server's Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOWNESS, MINING_FATIGUE, JUMP_BOOST, RESISTANCE, BLINDNESS, HUNGER, WEAKNESS, POISON, WITHER,
    LEVITATION, DARKNESS
}
