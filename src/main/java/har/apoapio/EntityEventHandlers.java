/*
 * Gives three hostile mobs extra on-hit effects, each behind its own plugin flag. A husk hit slows
 * the player, a spider hit fills the air around the player with cobwebs and blinds them, and an
 * enderman hit spawns a random hostile mob near the enderman. The listener takes at most one
 * branch per hit, then hands off to the web or spawn helper, which places blocks or entities in
 * the world.
 */
package har.apoapio;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Husk;
import org.bukkit.entity.Player;
import org.bukkit.entity.Spider;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EntityEventHandlers implements Listener {

    private final Harder plugin;

    public EntityEventHandlers(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Husk && plugin.huskGivesSlowness && event.getEntity() instanceof Player) {
            Player target = (Player) event.getEntity();
            // 100 ticks at amplifier 3, which is Slowness IV.
            target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 3));
        } else if (event.getDamager() instanceof Spider && plugin.spiderWebEffect && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            spawnWeb(player);
            // Blindness at amplifier 0 for 100 ticks, applied after the webs are placed.
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
        } else if (event.getDamager() instanceof Enderman && plugin.endermanTeleportation && event.getEntity() instanceof Player) {
            Enderman enderman = (Enderman) event.getDamager();
            spawnRandomAggressiveMob(enderman.getLocation());
        }
    }

    private void spawnWeb(Player player) {
        // Fills the air in the 3x3 area at the player's feet level; other blocks, containers and
        // builds included, stay.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // The offsets are added to the player's exact position, so the nine blocks are the
                // player's own block and the eight around it at the same height.
                Location loc = player.getLocation().add(x, 0, z);
                if (loc.getBlock().getType().isAir()) {
                    loc.getBlock().setType(Material.COBWEB);
                }
            }
        }
    }



    private void spawnRandomAggressiveMob(Location location) {
        List<EntityType> aggressiveMobs = Arrays.asList(
                EntityType.ZOMBIE, EntityType.SKELETON, EntityType.CREEPER,
                EntityType.HUSK, EntityType.STRAY, EntityType.PHANTOM
        );
        // One of six types, each with a 1 in 6 chance.
        EntityType randomMobType = aggressiveMobs.get(new Random().nextInt(aggressiveMobs.size()));


        // Within 10 blocks horizontally of the enderman, not of the player.
        Location spawnLocation = getRandomLocation(location, 10);

        location.getWorld().spawnEntity(spawnLocation, randomMobType);
    }


    private Location getRandomLocation(Location baseLocation, double radius) {
        World world = baseLocation.getWorld();
        double angle = Math.random() * 2 * Math.PI;
        // Angle and distance are both uniform, so points cluster toward the centre instead of
        // spreading evenly over the disc. Example: angle 0 and distance 4 give x + 4 with z
        // unchanged.
        double distance = Math.random() * radius;
        double x = baseLocation.getX() + distance * Math.cos(angle);
        double z = baseLocation.getZ() + distance * Math.sin(angle);
        // Floored to the block column, so negative coordinates read their own column too.
        double y = world.getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z));

        // y is the highest block's y in that column, while x and z keep their fractional parts.
        return new Location(world, x, y, z);
    }


}
