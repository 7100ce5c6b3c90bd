/*
 * Makes play below y 0 harder and more rewarding. Breaking a block while standing below y 0 can
 * drop an extra copy of an ore and always applies brief slowness that grows with depth. Any
 * creature spawning below y 0 gets lasting speed that also grows with depth.
 */
package har.apoapio;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DeepMiningHandler implements Listener {

    private final Harder plugin;
    private final Random random = new Random();

    public DeepMiningHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        // The depth checks use the player's feet, not the broken block, so a block above y 0 mined
        // from below still counts.
        int yLevel = player.getLocation().getBlockY();

        if (yLevel < 0) {
            Material blockType = event.getBlock().getType();
            FileConfiguration config = plugin.getConfig();

            if (isValuableOre(blockType)) {
                // Read from the config on every break. Because nextDouble is in [0, 1), 0.1 gives
                // about a 10% chance and 1.0 always drops.
                double extraOreChance = config.getDouble("extraOreChance", 0.1);

                if (random.nextDouble() <= extraOreChance) {
                    // Drops the ore block itself as an item, on top of the normal drops.
                    event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(blockType));
                }
            }

            int depth = Math.abs(yLevel);
            // One level per 15 blocks, minus one, floored at 0. At y -10 that gives amplifier 0,
            // and at y -40 it gives 40/15 = 2, then 1.
            int slownessLevel = depth / 15;
            slownessLevel--;
            if (slownessLevel < 0) slownessLevel = 0;

            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, slownessLevel, true, false));
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        LivingEntity entity = event.getEntity();
        int yLevel = entity.getLocation().getBlockY();

        if (yLevel < 0) { // Only check for entities spawning below y = 0
            int depth = Math.abs(yLevel);
            // One level per 9 blocks with no offset. At y -5 that gives amplifier 0 (Speed I), and
            // at y -50 it gives 5.
            int speedLevel = depth / 9;

            entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, speedLevel, true, false));
        }
    }

    private boolean isValuableOre(Material material) {
        return material == Material.DIAMOND_ORE ||
                material == Material.GOLD_ORE ||
                material == Material.IRON_ORE ||
                material == Material.EMERALD_ORE ||
                material == Material.LAPIS_ORE ||
                material == Material.REDSTONE_ORE ||
                material == Material.COAL_ORE ||
                material == Material.DEEPSLATE_DIAMOND_ORE ||
                material == Material.DEEPSLATE_GOLD_ORE ||
                material == Material.DEEPSLATE_IRON_ORE ||
                material == Material.DEEPSLATE_EMERALD_ORE ||
                material == Material.DEEPSLATE_LAPIS_ORE ||
                material == Material.DEEPSLATE_REDSTONE_ORE ||
                material == Material.DEEPSLATE_COAL_ORE;
    }
}
