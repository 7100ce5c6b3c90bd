// Stand-in for the server's Bukkit API. It is an interface here because the code tests a Player against it.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface Bee {

    boolean addPotionEffect(PotionEffect effect);
}
