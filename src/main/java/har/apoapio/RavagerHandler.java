package har.apoapio;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Ravager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Blocks any block placement within the radius of a tracked Ravager.
 */
public class RavagerHandler implements Listener {

    private final JavaPlugin plugin;
    private final FileConfiguration config;
    /**
     * Nothing in this class adds to this set, so it stays empty here and the check below never
     * cancels anything.
     */
    private final Set<Ravager> ravagers;
    private final int radius;

    public RavagerHandler(JavaPlugin plugin) {
        this.ravagers = new HashSet<>();
        this.plugin = plugin;
        this.config = plugin.getConfig();
        this.radius = config.getInt("ravager_radius", 20);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        boolean canPlace = true;
        for (Ravager ravager : ravagers) {
            // The world check comes first because Location.distance throws when the two locations
            // are in different worlds.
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
