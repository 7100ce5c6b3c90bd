package har.apoapio;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Stray;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Freezes the ground under a player hit by a stray's arrow.
 */
public class StrayIceHandler implements Listener {

    private final Harder plugin;

    public StrayIceHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onStrayArrowHit(EntityDamageByEntityEvent event) {
        // Only arrows whose shooter is a stray count, so a skeleton's arrow leaves the ground as
        // it was.
        if (event.getDamager() instanceof Arrow && ((Arrow) event.getDamager()).getShooter() instanceof Stray
                && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // The 3x3 blocks one level below the player's feet become ice.
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    // Whatever block is there is overwritten. For a player at (0.5, 64, 0.5) this
                    // covers x and z from -1 to 1 at y 63.
                    player.getLocation().add(x, -1, z).getBlock().setType(Material.ICE);
                }
            }
        }
    }
}
