// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

    private EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private String customName;

    /** Called by the world that adds this entity. */
    public void init(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location destination) {
        location = destination.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    /**
     * This is always false for a non-living entity here, while the server reports a removed entity
     * as dead.
     */
    public boolean isDead() {
        return false;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public String getName() {
        // Without a custom name this returns the enum name, such as ZOMBIE, while the server
        // returns a readable name.
        return customName != null ? customName : type.name();
    }
}
