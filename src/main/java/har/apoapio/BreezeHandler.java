/*
 * Makes breezes launch the players they hit and turns each breeze death into loot. A hit gives the
 * player short levitation and fixes the damage at 5.0. A death drops one random ore block item and
 * one breeze rod at the breeze's location.
 */
package har.apoapio;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Breeze;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BreezeHandler implements Listener {

    private final Harder plugin;
    private final int shootInterval;

    public BreezeHandler(Harder plugin) {
        this.plugin = plugin;
        this.shootInterval = plugin.getConfig().getInt("breezeShootInterval", 20);
    }

    @EventHandler
    public void onBreezeHitPlayer(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Breeze && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();

            // 20 ticks at amplifier 49, which is level 50, so the lift is brief but steep.
            player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 20, 49));
            // Replaces the damage the breeze dealt with a flat 5.0.
            event.setDamage(5.0);
        }
    }

    @EventHandler
    public void onBreezeDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Breeze) {
            Breeze breeze = (Breeze) event.getEntity();
            Location location = breeze.getLocation();
            dropRandomMineral(location);
            dropBreezeRod(location);
        }
    }

    private void dropRandomMineral(Location location) {
        // ANCIENT_DEBRIS must stay the last entry, because getRandomMineral drops the last element
        // to build the ordinary pool.
        Material[] minerals = {
                Material.COAL_ORE,
                Material.IRON_ORE,
                Material.GOLD_ORE,
                Material.REDSTONE_ORE,
                Material.LAPIS_ORE,
                Material.DIAMOND_ORE,
                Material.EMERALD_ORE,
                Material.ANCIENT_DEBRIS
        };

        Material dropMaterial = getRandomMineral(minerals);
        location.getWorld().dropItemNaturally(location, new ItemStack(dropMaterial));
    }

    private Material getRandomMineral(Material[] minerals) {
        // One roll from 0 to 999, where values 0 to 9 give ancient debris, a 1% chance. Any other
        // roll picks from the first seven entries, each with 99%/7, about 14.1%.
        int chanceForNetherite = 10;
        int chance = new Random().nextInt(1000);

        if (chance < chanceForNetherite) {
            return Material.ANCIENT_DEBRIS;
        }

        Material[] nonNetheriteMinerals = Arrays.copyOf(minerals, minerals.length - 1);
        return nonNetheriteMinerals[new Random().nextInt(nonNetheriteMinerals.length)];
    }

    private void dropBreezeRod(Location location) {
        ItemStack breezeRod = new ItemStack(Material.BREEZE_ROD);
        location.getWorld().dropItemNaturally(location, breezeRod);
    }
}
