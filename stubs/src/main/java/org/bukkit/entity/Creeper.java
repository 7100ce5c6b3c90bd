// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

public class Creeper extends Monster {

    private boolean powered;
    private int maxFuseTicks = 30;
    private int explosionRadius = 3;

    public boolean isPowered() {
        return powered;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
    }

    public int getMaxFuseTicks() {
        return maxFuseTicks;
    }

    /**
     * Negative values are stored here and in setExplosionRadius, while the server rejects both
     * with IllegalArgumentException.
     */
    public void setMaxFuseTicks(int ticks) {
        maxFuseTicks = ticks;
    }

    public int getExplosionRadius() {
        return explosionRadius;
    }

    public void setExplosionRadius(int radius) {
        explosionRadius = radius;
    }
}
