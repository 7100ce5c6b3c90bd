/*
 * Ravagers are held in a set, and each block placement checks every one of them; the radius comes
 * from ravager_radius (default 20) and is read once at construction. Distance is measured from the
 * player's position, not from the placed block.
 */
package har.apoapio;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Ravager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Blocks any block placement within the radius of a Ravager, tracked from its spawn until its
 * death.
 */
public class RavagerHandler implements Listener {

    private final JavaPlugin plugin;
    private final FileConfiguration config;
    /**
     * Entries are added only on a seen CreatureSpawnEvent and removed only on EntityDeathEvent, so
     * membership reflects just those two events.
     */
    private final Set<Ravager> ravagers;
    private final int radius;

    public RavagerHandler(JavaPlugin plugin) {
        this.ravagers = new HashSet<>();
        this.plugin = plugin;
        this.config = plugin.getConfig();
        this.radius = config.getInt("ravager_radius", 20);
    }

    @EventHandler
    public void onRavagerSpawn(CreatureSpawnEvent event) {
        if (event.getEntity() instanceof Ravager) {
            ravagers.add((Ravager) event.getEntity());
        }
    }

    @EventHandler
    public void onRavagerDeath(EntityDeathEvent event) {
        ravagers.remove(event.getEntity());
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        boolean canPlace = true;
        for (Ravager ravager : ravagers) {
            // The same-world check must come first, because Location.distance throws
            // IllegalArgumentException for locations in different worlds; the loop stops at the
            // first ravager in range.
            if (player.getWorld().equals(ravager.getWorld()) &&
                    player.getLocation().distance(ravager.getLocation()) <= radius) {
                canPlace = false;
                break;
            }
        }
        if (!canPlace) {
            event.setCancelled(true);
            player.sendMessage("You cannot place blocks within the Ravager's range!");
        }
    }
}
