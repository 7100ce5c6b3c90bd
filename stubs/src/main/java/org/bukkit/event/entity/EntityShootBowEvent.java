// Stand-in for the server's Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * Unlike Bukkit's, it is not Cancellable and has no bow or force.
 */
public class EntityShootBowEvent extends EntityEvent {

    private final Entity projectile;

    public EntityShootBowEvent(LivingEntity shooter, Entity projectile) {
        super(shooter);
        this.projectile = projectile;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    public Entity getProjectile() {
        return projectile;
    }
}
