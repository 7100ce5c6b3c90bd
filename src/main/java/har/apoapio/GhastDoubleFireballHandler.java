/*
 * Makes a ghast fire two extra fireballs when it takes a target, if the ghastDoubleFireball config
 * value allows it and at least one air block lies within a configured sphere around the ghast.
 */
package har.apoapio;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class GhastDoubleFireballHandler implements Listener {

    private final JavaPlugin plugin;
    /**
     * Sphere radius in blocks, read once at construction from ghastCheckRadius. The enable flag,
     * by contrast, is read from the config on each targeting event.
     */
    private final int checkRadius;

    public GhastDoubleFireballHandler(JavaPlugin plugin) {
        this.plugin = plugin;
        this.checkRadius = plugin.getConfig().getInt("ghastCheckRadius", 10); // Default radius is 10
    }

    @EventHandler
    public void onGhastTarget(EntityTargetLivingEntityEvent event) {
        if (event.getEntityType() == EntityType.GHAST && event.getTarget() != null) {
            Ghast ghast = (Ghast) event.getEntity();
            FileConfiguration config = plugin.getConfig();

            // Triggered by targeting, not by the ghast's own shots, so it runs whenever the ghast
            // takes a new target; a target cleared to nothing launches none.
            if (config.getBoolean("ghastDoubleFireball", true) && isGhastInOpenSpace(ghast)) {
                shootExtraFireballs(ghast);
            }
        }
    }

    private boolean isGhastInOpenSpace(Ghast ghast) {
        int radius = checkRadius;
        boolean hasAir = false;

        // Scans the cube from -radius to radius on each axis, keeps only offsets inside the
        // sphere, and stops at the first air block. With a radius of 10 and no air anywhere, that
        // is 21³ = 9,261 iterations.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.sqrt(x * x + y * y + z * z) <= radius) {
                        if (ghast.getWorld().getBlockAt(ghast.getLocation().add(x, y, z)).getType().isAir()) {
                            hasAir = true;
                            break;
                        }
                    }
                }
                if (hasAir) break;
            }
            if (hasAir) break;
        }

        return hasAir;
    }

    private void shootExtraFireballs(Ghast ghast) {
        Fireball fireball1 = ghast.launchProjectile(Fireball.class);
        Fireball fireball2 = ghast.launchProjectile(Fireball.class);
        // The second fireball is launched like the first, then given 1.1 times the first's
        // velocity, so it flies in the same direction, slightly faster.
        fireball2.setVelocity(fireball1.getVelocity().multiply(1.1)); // Slightly different velocity
    }
}
