package har.apoapio;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Spawns another zombie at a zombie that hits a player, with the configured chance.
 */
public class ZombieSpawnOnHitHandler implements Listener {

    private final Harder plugin;
    private final Random random = new Random();

    public ZombieSpawnOnHitHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onZombieHit(EntityDamageByEntityEvent event) {
        // Only plain zombies count; husks and drowned have types of their own.
        if (event.getDamager().getType() == EntityType.ZOMBIE && event.getEntity() instanceof Player) {
            // nextDouble is in [0, 1), so a chance of 1.0 always spawns a zombie and a chance of 0
            // never does.
            if (random.nextDouble() < plugin.zombieSpawnOnHitChance) {
                Location location = event.getDamager().getLocation();
                // The new zombie appears exactly where the attacking zombie stands.
                location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
            }
        }
    }
}
