/*
 * Adds three Raid Illusioners at the spot of each ravager spawn when spawnIllusionersOnRaids is
 * on, with health and bow Power that scale with world age in days, and makes illusioners hop a
 * short distance when a player hits them. The raid toggle is read once when the listener is built,
 * so the reload command does not change it. The hop is deferred to a scheduled task and is skipped
 * when the random landing spot is not two blocks of air.
 */
package har.apoapio;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Illusioner;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class IllusionerHandler implements Listener {

    private final Harder plugin;
    private final boolean spawnIllusionersOnRaids;
    private static final double TELEPORT_DISTANCE = 5.0;
    private static final double MAX_HEALTH = 32.0;

    public IllusionerHandler(Harder plugin) {
        this.plugin = plugin;
        FileConfiguration config = plugin.getConfig();
        this.spawnIllusionersOnRaids = config.getBoolean("spawnIllusionersOnRaids", false);
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // Any ravager spawn triggers this, whatever its spawn reason; the day count is full time
        // divided by 24000 ticks per day, so a full time of 2,400,000 gives day 100.
        if (spawnIllusionersOnRaids && event.getEntity().getType() == EntityType.RAVAGER) {
            long worldAge = event.getEntity().getWorld().getFullTime() / 24000L;
            spawnIllusionersInRaid(event.getLocation(), worldAge);
        }
    }

    private void spawnIllusionersInRaid(Location location, long worldAge) {
        int illusionerCount = 3;

        for (int i = 0; i < illusionerCount; i++) {
            Illusioner illusioner = (Illusioner) location.getWorld().spawnEntity(location, EntityType.ILLUSIONER);
            double health = calculateIllusionerHealth(worldAge);
            int bowPower = calculateBowPower(worldAge);

            illusioner.setCustomName("Raid Illusioner");
            illusioner.setHealth(health);
            ItemStack bow = new ItemStack(Material.BOW);
            bow.addUnsafeEnchantment(Enchantment.POWER, bowPower);
            illusioner.getEquipment().setItemInMainHand(bow);
        }
    }

    private double calculateIllusionerHealth(long worldAge) {
        double baseHealth = 20.0;
        double healthPerDay = 0.1;
        // Day 100 gives 20 + 10 = 30; from day 120 on the sum reaches 32 and stays clamped there
        // by MAX_HEALTH.
        double calculatedHealth = baseHealth + (worldAge * healthPerDay);
        return Math.min(calculatedHealth, MAX_HEALTH);
    }

    private int calculateBowPower(long worldAge) {
        int basePower = 1;
        double powerPerDay = 0.02;
        // Rounding up means any partial step counts: day 0 gives 1, day 1 gives ceil(1.02) = 2,
        // day 50 gives exactly 2, day 51 gives ceil(2.02) = 3; addUnsafeEnchantment lets this
        // exceed Power's normal maximum.
        return (int) Math.ceil(basePower + (worldAge * powerPerDay));
    }

    @EventHandler
    public void onIllusionerDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Illusioner && event.getDamager() instanceof Player) {
            Illusioner illusioner = (Illusioner) event.getEntity();
            Player attacker = (Player) event.getDamager();
            teleportIllusioner(illusioner, attacker.getLocation());
        }
    }

    private void teleportIllusioner(Illusioner illusioner, Location playerLocation) {
        // The scheduled task runs on a later server tick, so the teleport happens after the damage
        // event has finished rather than inside it.
        Bukkit.getScheduler().runTask(plugin, () -> {
            Location newLocation = findSafeLocation(illusioner.getLocation(), playerLocation);
            if (newLocation != null) {
                illusioner.teleport(newLocation);
            }
        });
    }

    private Location findSafeLocation(Location currentLocation, Location playerLocation) {
        Location safeLocation = currentLocation.clone();
        // Picks a random point on a circle 5 blocks away at the same height; the feet block and
        // the block above must both be AIR, otherwise null is returned and there is no retry.
        double angle = Math.random() * 2 * Math.PI;
        double xOffset = TELEPORT_DISTANCE * Math.cos(angle);
        double zOffset = TELEPORT_DISTANCE * Math.sin(angle);
        safeLocation.add(xOffset, 0, zOffset);

        if (safeLocation.getBlock().getType() == Material.AIR &&
            safeLocation.clone().add(0, 1, 0).getBlock().getType() == Material.AIR) {
            return safeLocation;
        }
        return null; 
    }
}
