package har.apoapio;

import org.bukkit.entity.Blaze;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Sets every player near a player hurt by a blaze or its fireball on fire, the hurt player too.
 */
public class BlazeFireRadiusHandler implements Listener {

    private final Harder plugin;
    private static final double FIRE_RADIUS = 5.0;
    private static final int FIRE_TICKS = 100;

    public BlazeFireRadiusHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlazeHit(EntityDamageByEntityEvent event) {
        Entity damager = event.getDamager();
        // A fireball counts only when a blaze shot it, so a ghast's fireball sets nobody alight.
        boolean byBlaze = damager instanceof Blaze
                || (damager instanceof Fireball && ((Fireball) damager).getShooter() instanceof Blaze);
        if (byBlaze && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // getPlayers keeps to the hit player's world, so distance never spans two worlds.
            for (Player nearby : player.getWorld().getPlayers()) {
                // The hit player is at distance 0 and always burns. The bound is inclusive, so a
                // player at (4, 3) from it, exactly 5 blocks off, burns too.
                if (nearby.getLocation().distance(player.getLocation()) <= FIRE_RADIUS) {
                    nearby.setFireTicks(FIRE_TICKS);
                }
            }
        }
    }
}
