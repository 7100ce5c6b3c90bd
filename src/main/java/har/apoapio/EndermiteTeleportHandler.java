/*
 * Weakens a player and briefly speeds them up when an endermite damages them, logging each such
 * hit at info level with the player's name.
 */
package har.apoapio;

import java.util.logging.Logger;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EndermiteTeleportHandler implements Listener {

    private final Harder plugin;
    private final Logger logger;

    public EndermiteTeleportHandler(Harder plugin) {
        this.plugin = plugin;
        this.logger = plugin.getLogger();
    }

    @EventHandler
    public void onEndermiteHit(EntityDamageByEntityEvent event) {
        // Matches the damager's type, so only a direct endermite hit counts. The effects are 200
        // ticks of Weakness at amplifier 1 and a 10-tick, half-second burst of Speed at amplifier
        // 20.
        if (event.getDamager().getType() == EntityType.ENDERMITE && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            logger.info("Endermite hit detected for player: " + player.getName());

            // weakness
            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 200, 1));

            // apply speed
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 10, 20));
        }
    }
}
