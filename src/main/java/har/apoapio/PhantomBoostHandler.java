/*
 * When a phantom damages a player, the player gets Levitation for 50 ticks (2.5 seconds) at
 * amplifier 50, which throws them sharply upward.
 */
package har.apoapio;

import java.util.Random;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PhantomBoostHandler implements Listener {

    private final Harder plugin;
    private final Random random = new Random();

    public PhantomBoostHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPhantomHit(EntityDamageByEntityEvent event) {
        // The type check matches only a phantom that is itself the damager.
        if (event.getDamager().getType() == EntityType.PHANTOM && event.getEntity() instanceof Player player) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 50, 50));
        }
    }   
}
