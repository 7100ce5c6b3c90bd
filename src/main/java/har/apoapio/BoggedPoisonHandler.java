/*
 * Poisons a player struck by a bogged, then spreads a weaker poison to online players in the same
 * world within a configured radius of the struck player. The damage listener gives the victim a
 * short, very strong poison and hands that player to the spread step. The spread step filters all
 * online players by world and distance.
 */
package har.apoapio;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Bee;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BoggedPoisonHandler implements Listener {

    private final Harder plugin;
    /**
     * Radius in blocks, read once at construction from boggedPoisonedDistance with 10.0 as
     * default, so config values loaded later don't change it.
     */
    private final double boggedPoisonedDistance;

    public BoggedPoisonHandler(Harder plugin) {
        this.plugin = plugin;
        FileConfiguration config = plugin.getConfig();
        this.boggedPoisonedDistance = config.getDouble("boggedPoisonedDistance", 10.0);
    }

    @EventHandler
    public void onBoggedHit(EntityDamageByEntityEvent event) {
        if (event.getDamager().getType() == EntityType.BOGGED && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // 40 ticks, two seconds at 20 ticks per second, at amplifier 255.
            player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 40, 255));

            applyPoisonToNearbyPlayers(player);
        }
    }

    private void applyPoisonToNearbyPlayers(Player hitPlayer) {
        Location hitLocation = hitPlayer.getLocation();
        // The world check comes first because Location.distance throws for locations in different
        // worlds. The struck player is at distance zero, so it is always in this list and is also
        // given the 60-tick poison at amplifier 1.
        List<? extends Player> nearbyPlayers = Bukkit.getOnlinePlayers().stream()
                .filter(nearby -> nearby.getWorld().equals(hitPlayer.getWorld()) &&
                        nearby.getLocation().distance(hitLocation) <= boggedPoisonedDistance)
                .toList();

        for (Player player : nearbyPlayers) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 1));
        }

        if (hitPlayer instanceof Bee) {
            Bee bee = (Bee) hitPlayer;
            bee.addPotionEffect(new PotionEffect(PotionEffectType.POISON, Integer.MAX_VALUE, 1));
        }
    }
}
