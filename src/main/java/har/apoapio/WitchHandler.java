package har.apoapio;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Witch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class WitchHandler implements Listener {

    private final Harder plugin;
    private final boolean witchesAttack;
    private final boolean witchesSupport;
    private final double attackDistance;
    private final double supportRadius;
    private final long teleportInterval;

    public WitchHandler(Harder plugin) {
        this.plugin = plugin;
        FileConfiguration config = plugin.getConfig();
        this.witchesAttack = config.getBoolean("witchesAttack", false);
        this.witchesSupport = config.getBoolean("witchesSupport", false);
        this.attackDistance = config.getDouble("witchAttackDistance", 10.0);
        this.supportRadius = config.getDouble("witchSupportRadius", 20.0);
        // The interval is in server ticks at 20 per second, so 100 ticks is 5 seconds; it is read
        // once here and changing the config needs a new handler.
        this.teleportInterval = config.getLong("witchTeleportInterval", 100L); // default to 5 seconds

        // Start the teleport task for witches
        startWitchTeleportTask();
    }

    @EventHandler
    public void onWitchPotionThrow(PotionSplashEvent event) {
        if (witchesAttack && event.getEntity().getShooter() instanceof Witch) {
            Witch witch = (Witch) event.getEntity().getShooter();
            applyRandomEffect(event.getEntity().getLocation(), witch);
            if (witchesSupport) applySupportEffects(witch);
        }
    }

    @EventHandler
    public void onWitchDeath(EntityDeathEvent event) {
        if (witchesAttack && event.getEntity() instanceof Witch) {
            // No extra effects needed on death
        }
    }

    private void startWitchTeleportTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // Only the first world returned by Bukkit.getWorlds() is scanned; witches in any
                // other world are never moved.
                for (Witch witch : Bukkit.getWorlds().get(0).getEntitiesByClass(Witch.class)) {
                    if (witch.isDead()) continue;

                    // Find nearest player
                    Player nearestPlayer = findNearestPlayer(witch);
                    // A witch is pulled only when the nearest player in its own world is within
                    // attackDistance; with no players findNearestPlayer returns null and the witch
                    // is left alone.
                    if (nearestPlayer != null && witch.getLocation().distance(nearestPlayer.getLocation()) <= attackDistance) {
                        // Teleport witch towards the player
                        moveToPlayer(witch, nearestPlayer);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, teleportInterval);
    }

    private Player findNearestPlayer(Witch witch) {
        Player nearestPlayer = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Player player : witch.getWorld().getPlayers()) {
            double distance = witch.getLocation().distance(player.getLocation());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPlayer = player;
            }
        }
        return nearestPlayer;
    }

    private void moveToPlayer(Witch witch, Player player) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // The move is deferred to the next server tick, so witch or player may have died
                // since the timer chose them.
                if (witch.isDead() || player.isDead()) {
                    this.cancel();
                    return;
                }

                // Calculate direction to player
                Vector direction = player.getLocation().toVector().subtract(witch.getLocation().toVector()).normalize();
                // The step is half of attackDistance in the player's direction, but no farther than
                // the player, so with the default 10.0 the witch jumps up to 5 blocks per tick of the
                // timer. If witch and player share a location, normalize divides by zero and the step
                // becomes NaN.
                Location targetLocation = witch.getLocation().add(direction.multiply(Math.min(attackDistance / 2, witch.getLocation().distance(player.getLocation())))); // Half distance step
                targetLocation.setY(getSafeYLocation(targetLocation));

                // Ensure the target location is safe
                if (isSafeLocation(targetLocation)) {
                    witch.teleport(targetLocation);
                }
            }
        }.runTask(plugin);
    }

    private double getSafeYLocation(Location location) {
        // Starts one block above the highest block at this column, then climbs until both this
        // block and the one above are air, giving two blocks of headroom, or until the world's
        // height limit, above which no block is plain air.
        int y = location.getWorld().getHighestBlockYAt(location) + 1;
        Location safeLocation = new Location(location.getWorld(), location.getX(), y, location.getZ());

        // Ensure the location is not inside a block
        while (y < location.getWorld().getMaxHeight() && (!safeLocation.getBlock().getType().equals(Material.AIR) || !safeLocation.clone().add(0, 1, 0).getBlock().getType().equals(Material.AIR))) {
            y++;
            safeLocation.setY(y);
        }

        return y;
    }

    private boolean isSafeLocation(Location location) {
        // Check if the location and block above are air blocks
        Material blockType = location.getBlock().getType();
        Material aboveBlockType = location.clone().add(0, 1, 0).getBlock().getType();
        return blockType.equals(Material.AIR) && aboveBlockType.equals(Material.AIR);
    }

    private void applySupportEffects(Witch witch) {
        Bukkit.getScheduler().runTask(plugin, () -> {
            List<PotionEffectType> effects = new ArrayList<>();
            effects.add(PotionEffectType.SPEED);
            effects.add(PotionEffectType.RESISTANCE);
            effects.add(PotionEffectType.JUMP_BOOST);

            Random random = new Random();
            // The first effect is removed before the second is drawn, so the two effects always
            // differ; with three types there are six ordered pairs.
            int firstEffectIndex = random.nextInt(effects.size());
            PotionEffectType firstEffect = effects.remove(firstEffectIndex);
            int secondEffectIndex = random.nextInt(effects.size());
            PotionEffectType secondEffect = effects.get(secondEffectIndex);

            for (Monster monster : witch.getWorld().getEntitiesByClass(Monster.class)) {
                if (monster.getLocation().distance(witch.getLocation()) <= supportRadius) {
                    // Duration 100 ticks is 5 seconds; amplifier 1 is level II.
                    monster.addPotionEffect(new PotionEffect(firstEffect, 100, 1));
                    monster.addPotionEffect(new PotionEffect(secondEffect, 100, 1));
                }
            }
        });
    }

    private void applyRandomEffect(Location location, Witch witch) {
        Bukkit.getScheduler().runTask(plugin, () -> {
            PotionEffectType[] effects = PotionEffectType.values();
            // Any registered effect type may be picked, harmful or helpful alike, and the choice
            // is shared by every player hit by this splash.
            PotionEffectType randomEffect = effects[new Random().nextInt(effects.length)];

            // Players within a 10 by 10 by 10 half-extent box around the splash point are
            // affected, independent of the vanilla splash radius.
            witch.getWorld().getNearbyEntities(location, 10, 10, 10).stream()
                    .filter(entity -> entity instanceof Player)
                    .forEach(entity -> {
                        Player player = (Player) entity;
                        // 200 ticks is 10 seconds at level II.
                        player.addPotionEffect(new PotionEffect(randomEffect, 200, 1));
                    });
        });
    }
}
