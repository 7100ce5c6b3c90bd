/*
 * Equips each spawned skeleton based on days passed in the first normal-environment world: an
 * armor tier that starts at day 151 and steps up to netherite from day 1100, with a random
 * protection-type enchantment on each piece from day 200, plus a randomly enchanted bow. Their
 * arrows carry a random harmful potion effect, and on death a 1% roll adds all worn equipment to
 * the drops. The skeletonPower toggle is read from the live config on each spawn, so a reload
 * takes effect at once.
 */
package har.apoapio;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SkeletonEnchantmentHandler implements Listener {

    private final Harder plugin;
    private final Random random = new Random();

    public SkeletonEnchantmentHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSkeletonSpawn(CreatureSpawnEvent event) {
        if (event.getEntityType() == EntityType.SKELETON) {
            Skeleton skeleton = (Skeleton) event.getEntity();
            FileConfiguration config = plugin.getConfig();
            if (config.getBoolean("skeletonPower", true)) {
                // Days are counted in the overworld rather than the world the skeleton spawned in;
                // getDaysPassed throws if no NORMAL world is loaded.
                long daysPassed = getDaysPassed();
                enchantSkeleton(skeleton, daysPassed);
            }
        }
    }

    private void enchantSkeleton(Skeleton skeleton, long daysPassed) {
        // Indexes 0 to 3 hold helmet, chestplate, leggings and boots in that order, and are either
        // all null or all set, so checking index 0 is enough.
        Material[] armorMaterials = getArmorMaterialsForDays(daysPassed);
        // Null materials mean the skeleton gets no armor yet
        if (armorMaterials[0] != null) {
            ItemStack helmet = new ItemStack(armorMaterials[0]);
            ItemStack chestplate = new ItemStack(armorMaterials[1]);
            ItemStack leggings = new ItemStack(armorMaterials[2]);
            ItemStack boots = new ItemStack(armorMaterials[3]);
            applyArmorEnchantment(helmet, daysPassed);
            applyArmorEnchantment(chestplate, daysPassed);
            applyArmorEnchantment(leggings, daysPassed);
            applyArmorEnchantment(boots, daysPassed);
            skeleton.getEquipment().setHelmet(helmet);
            skeleton.getEquipment().setChestplate(chestplate);
            skeleton.getEquipment().setLeggings(leggings);
            skeleton.getEquipment().setBoots(boots);
        }
        ItemStack bow = new ItemStack(Material.BOW);
        applyRandomBowEnchantment(bow);
        skeleton.getEquipment().setItemInMainHand(bow);
    }

    private void applyArmorEnchantment(ItemStack armor, long daysPassed) {
        // The level is days / 200 truncated, so day 399 gives 1 and day 800 gives 4; the clamp
        // below keeps it within what addEnchantment accepts, so Thorns (max 3) stays at 3 on day
        // 800. Below day 200 the level is 0 and nothing is added, so leather armor from days 151
        // to 199 is unenchanted.
        int enchantmentLevel = (int) (daysPassed / 200L);

        Enchantment[] validArmorEnchantments = {
                Enchantment.PROTECTION,
                Enchantment.FIRE_PROTECTION,
                Enchantment.BLAST_PROTECTION,
                Enchantment.PROJECTILE_PROTECTION,
         Enchantment.THORNS
        };
        Enchantment enchantment = validArmorEnchantments[random.nextInt(validArmorEnchantments.length)];
        int level = Math.min(enchantment.getMaxLevel(), enchantmentLevel);
        if (level > 0) {
            armor.addEnchantment(enchantment, level);
        }
    }


    private Material[] getArmorMaterialsForDays(long daysPassed) {
        // Bounds are exclusive: day 150 gives no armor, 151 leather, 301 gold, 500 chainmail, 700
        // iron, 900 diamond and 1100 netherite.
        if (daysPassed < 151) {
            return new Material[]{null, null, null, null};
        } else if (daysPassed < 301) {
            return new Material[]{Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS};
        } else if (daysPassed < 500) {
            return new Material[]{Material.GOLDEN_HELMET, Material.GOLDEN_CHESTPLATE, Material.GOLDEN_LEGGINGS, Material.GOLDEN_BOOTS};
        } else if (daysPassed < 700) {
           return new Material[]{Material.CHAINMAIL_HELMET, Material.CHAINMAIL_CHESTPLATE, Material.CHAINMAIL_LEGGINGS, Material.CHAINMAIL_BOOTS};
        } else if (daysPassed < 900) {
           return new Material[]{Material.IRON_HELMET, Material.IRON_CHESTPLATE, Material.IRON_LEGGINGS, Material.IRON_BOOTS};
        } else if (daysPassed < 1100) {
            return new Material[]{Material.DIAMOND_HELMET, Material.DIAMOND_CHESTPLATE, Material.DIAMOND_LEGGINGS, Material.DIAMOND_BOOTS};
        } else {
            return new Material[]{Material.NETHERITE_HELMET, Material.NETHERITE_CHESTPLATE, Material.NETHERITE_LEGGINGS, Material.NETHERITE_BOOTS};
        }
    }

    private void applyRandomBowEnchantment(ItemStack bow) {
        // POWER is listed twice, so it is drawn with a 2 in 4 chance, and Punch and Flame 1 in 4
        // each.
        Enchantment[] validBowEnchantments = {
                Enchantment.POWER,
                Enchantment.PUNCH,
                Enchantment.FLAME,
                Enchantment.POWER 
        };

        Enchantment enchantment = validBowEnchantments[random.nextInt(validBowEnchantments.length)];
        // nextInt(max) + 1 gives 1 to max, so Power rolls 1–5, Punch 1–2 and Flame always 1.
        int level = random.nextInt(enchantment.getMaxLevel()) + 1; 
        bow.addEnchantment(enchantment, level);
    }

    @EventHandler
    public void onSkeletonDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Skeleton) {
            Skeleton skeleton = (Skeleton) event.getEntity();
            // Roughly a 1% chance, applied to every dying skeleton, including ones not equipped
            // here; the gear is added on top of the normal drops.
            if (random.nextDouble() <= 0.01) {
                ItemStack helmet = skeleton.getEquipment().getHelmet();
                ItemStack chestplate = skeleton.getEquipment().getChestplate();
                ItemStack leggings = skeleton.getEquipment().getLeggings();
                ItemStack boots = skeleton.getEquipment().getBoots();
                ItemStack bow = skeleton.getEquipment().getItemInMainHand();

                if (helmet != null) event.getDrops().add(helmet);
                if (chestplate != null) event.getDrops().add(chestplate);
                if (leggings != null) event.getDrops().add(leggings);
                if (boots != null) event.getDrops().add(boots);
                if (bow != null) event.getDrops().add(bow);
            }
        }
    }

    @EventHandler
    public void onSkeletonShoot(EntityShootBowEvent event) {
        if (event.getEntity() instanceof Skeleton) {
            if (event.getProjectile() instanceof Arrow arrow) {
                applyRandomArrowEffect(arrow);
            }
        }
    }

    private void applyRandomArrowEffect(Arrow arrow) {
        PotionEffectType[] effects = {
                PotionEffectType.POISON,
                PotionEffectType.SLOWNESS,
                PotionEffectType.WEAKNESS,
                PotionEffectType.BLINDNESS,
                PotionEffectType.WITHER
        };
        PotionEffectType randomEffect = effects[random.nextInt(effects.length)];
        // 100 ticks (5 seconds) at amplifier 1, i.e. level II; the true flag replaces an existing
        // custom effect of the same type on the arrow.
        arrow.addCustomEffect(new PotionEffect(randomEffect, 100, 1), true);
    }

    private long getDaysPassed() {
        World overworld = Bukkit.getWorlds().stream()
                .filter(world -> world.getEnvironment() == World.Environment.NORMAL)
                .findFirst()
                .orElseThrow(() -> new RuntimeException("Overworld not found"));
        return overworld.getFullTime() / 24000L;
    }
}
