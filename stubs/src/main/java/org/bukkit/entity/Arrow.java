// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class Arrow extends Projectile {

    private final List<PotionEffect> customEffects = new ArrayList<>();
    private double damage = 2.0;

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    /** Adds the effect; with overwrite, an effect of the same type is replaced. */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (overwrite) {
            customEffects.removeIf(each -> each.getType() == effect.getType());
        }
        return customEffects.add(effect);
    }

    public List<PotionEffect> getCustomEffects() {
        return customEffects;
    }
}
