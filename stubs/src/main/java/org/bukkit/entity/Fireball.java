// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

public class Fireball extends Projectile {

    private float yield = 1;

    public float getYield() {
        return yield;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}
