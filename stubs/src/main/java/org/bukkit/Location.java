// Stand-in for the server's Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * No equals or hashCode, unlike Bukkit's Location, so comparison is by identity.
 */
public class Location {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return world.getBlockAt(this);
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location add(Vector vector) {
        return add(vector.getX(), vector.getY(), vector.getZ());
    }

    public double distance(Location other) {
        if (other.world != world) {
            throw new IllegalArgumentException("Cannot measure distance between " + world.getName() + " and " + other.world.getName());
        }
        return other.toVector().subtract(toVector()).length();
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }
}
