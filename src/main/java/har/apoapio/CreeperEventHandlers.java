/*
 * Changes how skeletons and creepers behave. When a player hits a skeleton from under 4 blocks
 * away and the plugin's skeletonPower flag is set, the skeleton gets lasting speed and is pushed
 * away. Each creeper spawn draws one random roll that decides which of four variants apply, using
 * thresholds read from the plugin's fields at each spawn.
 */
package har.apoapio;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CreeperEventHandlers implements Listener {

    private final Harder plugin;

    public CreeperEventHandlers(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Skeleton) || !plugin.skeletonPower) {
            return;
        }

        Skeleton skeleton = (Skeleton) event.getEntity();
        Player player = (Player) event.getDamager();

        if (skeleton.getLocation().distance(player.getLocation()) < 4) {
            // Amplifier 5 for the largest int duration, ambient and without particles, so the
            // boost lasts for the skeleton's life.
            skeleton.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 5, true, false));

            // push the skeleton away from the player
            Vector direction = skeleton.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
            skeleton.setVelocity(direction.multiply(0.5)); // Adjust the multiplier for speed adjustments
        }
    }

    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent event) {
        if (!(event.getEntity() instanceof Creeper)) {
            return;
        }

        Creeper creeper = (Creeper) event.getEntity();
        // One roll from 0 to 100 serves all four checks, so a low roll meets every threshold it
        // falls under, and later blocks overwrite the fuse and radius set by earlier ones.
        // Example: with charged 0.05, instant 0.1, fast 0.2 and powerful 0.03, a roll of 2 passes
        // all four checks and ends powered and fast, with fuse 120 and radius 15.
        int randomChance = (int) (Math.random() * 101);

        if (randomChance < plugin.chargedCreeperChance * 100) {
            creeper.setPowered(true);
            creeper.setMaxFuseTicks(80);
            creeper.setExplosionRadius(40);
        }

        if (randomChance < plugin.instantCreeperChance * 100) {
            creeper.setMaxFuseTicks(1);
        }

        if (randomChance < plugin.fastCreeperChance * 100) {
            creeper.setAI(true);
            creeper.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, true, false));
            creeper.setMaxFuseTicks(10);
        }

        if (randomChance < plugin.powerfulCreeperChance * 100) {
            creeper.setExplosionRadius(15);
            creeper.setMaxFuseTicks(120);
        }
    }
}
