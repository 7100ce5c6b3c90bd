/*
 * Gives a player mining fatigue when the attacker is a silverfish; the hit itself is left as it
 * is.
 */
package har.apoapio;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Gives mining fatigue to a player hit by a silverfish.
 */
public class SilverfishHandler implements Listener {

    private final Harder plugin;

    public SilverfishHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSilverfishHit(EntityDamageByEntityEvent event) {
        if (event.getDamager().getType() == EntityType.SILVERFISH && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // Duration is in ticks and the amplifier counts from zero, so 200 at 20 ticks per
            // second is ten seconds of level II fatigue.
            player.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, 200, 1));
        }
    }
}
