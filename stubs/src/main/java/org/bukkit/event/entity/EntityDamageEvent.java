// Stand-in for the server's Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's, this event is not Cancellable and tracks no damage modifiers.
 */
public class EntityDamageEvent extends EntityEvent {

    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE, FALL, FREEZE, DROWNING, LAVA, THORNS, FIRE, SUFFOCATION, HOT_FLOOR, FIRE_TICK, CAMPFIRE, CONTACT
    }

    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }
}
