/*
 * Blinds and darkens a player when a drowned damages them, but only while the plugin's
 * drownedbottomoceanteleportonhit flag is set. The flag is checked first, so the entity checks are
 * skipped when it is off.
 */
package har.apoapio;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DrownedTeleportHandler implements Listener {

    private final Harder plugin;

    public DrownedTeleportHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDrownedHit(EntityDamageByEntityEvent event) {
        if (plugin.drownedbottomoceanteleportonhit && event.getDamager().getType() == EntityType.DROWNED && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();

            // blindness and darkness for 5 seconds
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 20));
            player.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, 100, 20));
        }
    }
}
