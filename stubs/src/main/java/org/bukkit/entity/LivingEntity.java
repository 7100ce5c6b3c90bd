// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;
    private boolean ai = true;

    /** Replaces any effect of the same type. */
    public boolean addPotionEffect(PotionEffect effect) {
        // The server keeps an existing stronger or longer effect instead of replacing it.
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public Map<PotionEffectType, PotionEffect> getActivePotionEffects() {
        return effects;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute is created with its default on first use, while the server returns null
        // for an attribute the entity lacks.
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance(key.getDefaultValue()));
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Any value is stored, while the server throws for health outside 0 to the maximum.
        this.health = health;
    }

    public void damage(double amount) {
        // No damage event is fired and armour does not reduce the amount, unlike on the server.
        health = Math.max(0, health - amount);
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    /** Launches a projectile of the class from this entity, and fires ProjectileLaunchEvent. */
    public <T extends Projectile> T launchProjectile(Class<? extends T> type) {
        EntityType entityType = Arrays.stream(EntityType.values()).filter(each -> each.getEntityClass() == type).findFirst().orElseThrow();
        // The projectile starts at the feet with zero velocity, while the server launches it from
        // the eyes with a velocity. A class that no EntityType maps to throws
        // NoSuchElementException.
        T projectile = type.cast(getWorld().addEntity(getLocation(), entityType));
        projectile.setShooter(this);
        Bukkit.getServer().getPluginManager().callEvent(new ProjectileLaunchEvent(projectile));
        return projectile;
    }
}
