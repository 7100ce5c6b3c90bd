/*
 * Tests what the spawn, shoot, target and death listeners change on monsters. The cases are
 * creeper variants by chance, damage and fireball yield that grow with world age, skeleton gear
 * tiered by day, skeleton arrows and rare gear drops, extra ghast fireballs, and raid illusioners
 * that come with a ravager. World age is set with setFullTime in multiples of DAY, so each day in
 * an expectation is day times 24000 ticks.
 */
package har.apoapio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Illusioner;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawnHandlersTest {

    /**
     * One in-game day in ticks.
     */
    private static final long DAY = 24000;

    @TempDir
    Path folder;

    @Test
    void creeperVariantsFollowTheirChances() throws Exception {
        // With all four chances at zero, a creeper must keep its plain state: not powered and a
        // 30-tick fuse.
        TestServer harder = new TestServer(folder, "chargedCreeperChance: 0.0", "instantCreeperChance: 0.0",
                "fastCreeperChance: 0.0", "powerfulCreeperChance: 0.0");
        Creeper plain = harder.spawn(EntityType.CREEPER, 0, 64, 0);
        assertFalse(plain.isPowered());
        assertEquals(30, plain.getMaxFuseTicks());

        // A chance above 1.0 passes every roll from 0 to 100.
        Player admin = harder.player(0, 64, 0);
        // Only the instant variant is on, and its creeper must get a one-tick fuse.
        Files.writeString(harder.config, "chargedCreeperChance: 0.0\ninstantCreeperChance: 1.01\nfastCreeperChance: 0.0\npowerfulCreeperChance: 0.0\n");
        harder.server.dispatchCommand(admin, "harder");
        assertEquals(1, harder.<Creeper>spawn(EntityType.CREEPER, 0, 64, 0).getMaxFuseTicks());

        // The other three variants are on at once and must all show on one creeper: powered, speed
        // amplifier 1, a 120-tick fuse and explosion radius 15. None of the three may overwrite
        // another.
        Files.writeString(harder.config, "chargedCreeperChance: 1.01\ninstantCreeperChance: 0.0\nfastCreeperChance: 1.01\npowerfulCreeperChance: 1.01\n");
        harder.server.dispatchCommand(admin, "harder");
        Creeper every = harder.spawn(EntityType.CREEPER, 0, 64, 0);
        assertTrue(every.isPowered());
        assertEquals(1, every.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        assertEquals(120, every.getMaxFuseTicks());
        assertEquals(15, every.getExplosionRadius());
    }

    @Test
    void monsterProjectilesAndDamageGrowWithAge() throws Exception {
        TestServer harder = new TestServer(folder);
        // At day 200 a skeleton arrow must do 2.2 damage and a blaze fireball yield 1.1. A ghast
        // fireball at the same age stays at 1.0, so the bonus depends on the shooter. A zombie's
        // base attack damage must also reach 2.2.
        harder.world.setFullTime(200 * DAY);
        LivingEntity skeleton = harder.spawn(EntityType.SKELETON, 0, 64, 0);
        assertEquals(2.2, skeleton.launchProjectile(Arrow.class).getDamage(), 1e-9);
        LivingEntity blaze = harder.spawn(EntityType.BLAZE, 0, 64, 0);
        assertEquals(1.1, blaze.launchProjectile(Fireball.class).getYield(), 1e-6);
        LivingEntity ghast = harder.spawn(EntityType.GHAST, 0, 64, 0);
        assertEquals(1.0, ghast.launchProjectile(Fireball.class).getYield(), 1e-6);

        Zombie zombie = harder.spawn(EntityType.ZOMBIE, 0, 64, 0);
        assertEquals(2.2, zombie.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue(), 1e-9);
    }

    @Test
    void skeletonGearArrowsAndDrops() throws Exception {
        TestServer harder = new TestServer(folder);
        // At day 400 the skeleton must wear a golden helmet with one enchantment at level 2 and
        // carry a bow with one enchantment.
        harder.world.setFullTime(400 * DAY);
        Skeleton skeleton = harder.spawn(EntityType.SKELETON, 0, 64, 0);
        ItemStack helmet = skeleton.getEquipment().getHelmet();
        assertEquals(Material.GOLDEN_HELMET, helmet.getType());
        assertEquals(List.of(2), List.copyOf(helmet.getEnchantments().values()));
        ItemStack bow = skeleton.getEquipment().getItemInMainHand();
        assertEquals(Material.BOW, bow.getType());
        assertEquals(1, bow.getEnchantments().size());

        Arrow arrow = skeleton.launchProjectile(Arrow.class);
        // The bow event must add one custom effect lasting 100 ticks to the arrow.
        harder.call(new EntityShootBowEvent(skeleton, arrow));
        assertEquals(1, arrow.getCustomEffects().size());
        assertEquals(100, arrow.getCustomEffects().get(0).getDuration());

        // The death event is raised 2000 times on the same skeleton, each with a new list. Each
        // list must stay empty or gain exactly five items. Gear must drop more than 0 times but
        // fewer than 60, which keeps the chance under three percent in this sample.
        int withGear = 0;
        for (int i = 0; i < 2000; i++) {
            List<ItemStack> drops = new ArrayList<>();
            harder.call(new EntityDeathEvent(skeleton, drops));
            withGear += drops.isEmpty() ? 0 : 1;
            assertTrue(drops.isEmpty() || drops.size() == 5);
        }
        assertTrue(withGear > 0 && withGear < 60, "gear dropped " + withGear + " times in 2000");
    }

    @Test
    void skeletonArmorTiersAtTheirDayBounds() throws Exception {
        TestServer harder = new TestServer(folder);
        // Each entry is a day at or next to a tier boundary: leather up to 300, golden from 301 to
        // 499, chainmail at 500, iron at 700, diamond at 900, and netherite from 1100 on. Helmets
        // before day 200 must carry no enchantment.
        Map<Long, Material> helmets = Map.ofEntries(Map.entry(151L, Material.LEATHER_HELMET),
                Map.entry(300L, Material.LEATHER_HELMET), Map.entry(301L, Material.GOLDEN_HELMET),
                Map.entry(499L, Material.GOLDEN_HELMET), Map.entry(500L, Material.CHAINMAIL_HELMET),
                Map.entry(700L, Material.IRON_HELMET), Map.entry(900L, Material.DIAMOND_HELMET),
                Map.entry(1100L, Material.NETHERITE_HELMET), Map.entry(5000L, Material.NETHERITE_HELMET));
        helmets.forEach((day, helmet) -> {
            harder.world.setFullTime(day * DAY);
            Skeleton skeleton = harder.spawn(EntityType.SKELETON, 0, 64, 0);
            assertEquals(helmet, skeleton.getEquipment().getHelmet().getType(), "day " + day);
            assertEquals(day < 200, skeleton.getEquipment().getHelmet().getEnchantments().isEmpty(), "day " + day);
        });
        // At day 150, just below the first tier at 151, the skeleton must get no helmet at all.
        harder.world.setFullTime(150 * DAY);
        assertNull(harder.<Skeleton>spawn(EntityType.SKELETON, 0, 64, 0).getEquipment().getHelmet());
    }

    @Test
    void ghastInOpenAirLaunchesTwoMoreFireballs() throws Exception {
        TestServer harder = new TestServer(folder);
        Player player = harder.player(0, 64, 0);
        LivingEntity ghast = harder.spawn(EntityType.GHAST, 0, 80, 0);
        // Targeting null must launch nothing. After targeting the player there must be two
        // fireballs, the second of them shot by the ghast.
        harder.call(new EntityTargetLivingEntityEvent(ghast, null));
        harder.call(new EntityTargetLivingEntityEvent(ghast, player));
        List<Fireball> fireballs = harder.world.getEntitiesByClass(Fireball.class);
        assertEquals(2, fireballs.size());
        assertEquals(ghast, fireballs.get(1).getShooter());
    }

    @Test
    void ravagerBringsRaidIllusionersThatHopAwayWhenHit() throws Exception {
        // With illusioners on, a ravager spawned at day 50 must bring three illusioners. Each is
        // named, has 25 health and holds a main-hand item with Power at level 2.
        TestServer harder = new TestServer(folder, "spawnIllusionersOnRaids: true");
        harder.world.setFullTime(50 * DAY);
        harder.spawn(EntityType.RAVAGER, 0, 64, 0);
        List<Illusioner> illusioners = harder.world.getEntitiesByClass(Illusioner.class);
        assertEquals(3, illusioners.size());
        Illusioner illusioner = illusioners.get(0);
        assertEquals("Raid Illusioner", illusioner.getCustomName());
        assertEquals(25.0, illusioner.getHealth(), 1e-9);
        assertEquals(Map.of(Enchantment.POWER, 2), illusioner.getEquipment().getItemInMainHand().getEnchantments());

        // All the illusioners spawn on one spot, so right after the hit the first still shares the
        // second's position. Only after one tick is it exactly 5 blocks away, which shows the hop
        // waits until the next tick.
        harder.hit(harder.player(2, 64, 0), illusioner);
        assertEquals(0, illusioner.getLocation().distance(illusioners.get(1).getLocation()));
        harder.server.tick();
        assertEquals(5.0, illusioner.getLocation().distance(illusioners.get(1).getLocation()), 1e-9);
    }
}
