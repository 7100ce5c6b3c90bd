// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

public class Projectile extends Entity {

    private LivingEntity shooter;

    public LivingEntity getShooter() {
        return shooter;
    }

    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
