/*
 * Drives the on-hit listeners through TestServer.hit and checks what each attacker leaves behind.
 * The checks cover potion effects with exact duration in ticks and zero-based amplifier, blocks
 * placed around the victim, mobs spawned, items dropped, fire ticks and health. Each test starts
 * its own server in the temporary folder, so mobs and items from one case never count in another.
 * Within a test, new players keep each effect check apart.
 */
package har.apoapio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HitHandlersTest {

    @TempDir
    Path folder;

    /**
     * Checks both duration and amplifier of one effect. If the effect is absent, getPotionEffect
     * gives null and the first check throws, so a missing effect fails the test. The type name
     * labels any failure.
     */
    private static void assertEffect(LivingEntity entity, PotionEffectType type, int duration, int amplifier) {
        PotionEffect effect = entity.getPotionEffect(type);
        assertEquals(duration, effect.getDuration(), type.name());
        assertEquals(amplifier, effect.getAmplifier(), type.name());
    }

    @Test
    void huskSlowsSpiderWebsAndBlindsEndermanBringsAMob() throws Exception {
        TestServer harder = new TestServer(folder);
        Player player = harder.player(0.5, 64, 0.5);
        // A husk hit must give slowness at amplifier 3 for 100 ticks.
        harder.hit(harder.spawn(EntityType.HUSK, 2, 64, 0), player);
        assertEffect(player, PotionEffectType.SLOWNESS, 100, 3);

        // The chest sits inside the 3x3 area around the player at block 0,0. The spider's cobwebs
        // must fill the other eight cells at y 64 and leave the chest in place.
        harder.world.setType(1, 64, 1, Material.CHEST);
        harder.hit(harder.spawn(EntityType.SPIDER, 2, 64, 0), player);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertEquals(x == 1 && z == 1 ? Material.CHEST : Material.COBWEB, harder.world.getType(x, 64, z));
            }
        }
        assertEffect(player, PotionEffectType.BLINDNESS, 100, 0);

        // The enderman stands 30 blocks away so the new mob can be told apart by where it is.
        Entity enderman = harder.spawn(EntityType.ENDERMAN, 30, 64, 0);
        int before = harder.world.getEntitiesByClass(LivingEntity.class).size();
        harder.hit(enderman, player);
        List<LivingEntity> after = new ArrayList<>(harder.world.getEntitiesByClass(LivingEntity.class));
        assertEquals(before + 1, after.size());
        // The newest living entity is taken as the last in the list, so the check relies on spawn
        // order. The mob must be within 10 blocks horizontally of x 30, z 0.
        LivingEntity mob = after.get(after.size() - 1);
        assertTrue(Math.hypot(mob.getLocation().getX() - 30, mob.getLocation().getZ()) <= 10);
    }

    @Test
    void skeletonHitWithinFourBlocksIsPushedAway() throws Exception {
        TestServer harder = new TestServer(folder);
        Player player = harder.player(0, 64, 0);
        Skeleton near = harder.spawn(EntityType.SKELETON, 2, 64, 0);
        Skeleton far = harder.spawn(EntityType.SKELETON, 6, 64, 0);
        // Here the player hits the skeletons. The skeleton 2 blocks away must get speed 5 and x
        // velocity 0.5, which pushes it further along +x. The one 6 blocks away is outside the
        // four-block range and is left untouched.
        harder.hit(player, near);
        harder.hit(player, far);
        assertEquals(5, near.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        assertEquals(0.5, near.getVelocity().getX(), 1e-9);
        assertNull(far.getPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    void hitsGiveTheirEffects() throws Exception {
        TestServer harder = new TestServer(folder);
        Player drowned = harder.player(0, 64, 0);
        harder.hit(harder.spawn(EntityType.DROWNED, 1, 64, 0), drowned);
        // A drowned hit must give both blindness and darkness at amplifier 20 for 100 ticks.
        assertEffect(drowned, PotionEffectType.BLINDNESS, 100, 20);
        assertEffect(drowned, PotionEffectType.DARKNESS, 100, 20);

        Player phantom = harder.player(0, 64, 0);
        harder.hit(harder.spawn(EntityType.PHANTOM, 1, 64, 0), phantom);
        assertEffect(phantom, PotionEffectType.LEVITATION, 50, 50);

        Player endermite = harder.player(0, 64, 0);
        harder.hit(harder.spawn(EntityType.ENDERMITE, 1, 64, 0), endermite);
        assertEffect(endermite, PotionEffectType.WEAKNESS, 200, 1);
        assertEffect(endermite, PotionEffectType.SPEED, 10, 20);
        // The endermite hit must also write a log line that names the player, who is P here.
        assertTrue(harder.log.contains("Endermite hit detected for player: P"));

        Player silverfish = harder.player(0, 64, 0);
        harder.hit(harder.spawn(EntityType.SILVERFISH, 1, 64, 0), silverfish);
        assertEffect(silverfish, PotionEffectType.MINING_FATIGUE, 200, 1);
    }

    @Test
    void witherSkeletonKnocksOutABlockButNotAnItem() throws Exception {
        TestServer harder = new TestServer(folder);
        Entity witherSkeleton = harder.spawn(EntityType.WITHER_SKELETON, 1, 64, 0);
        Player builder = harder.player(0, 64, 0);
        builder.getInventory().setItemInMainHand(new ItemStack(Material.STONE, 5));
        Player fighter = harder.player(0, 64, 0);
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        fighter.getInventory().setItemInMainHand(sword);
        // The same wither skeleton hits both players. The stack of five stone must drop whole at
        // the builder's exact spot and leave the hand empty. The sword is not a block, so it must
        // stay in the fighter's hand.
        harder.hit(witherSkeleton, builder);
        harder.hit(witherSkeleton, fighter);

        assertTrue(builder.getInventory().getItemInMainHand().getType().isAir());
        List<Item> drops = harder.world.getEntitiesByClass(Item.class);
        assertEquals(1, drops.size());
        assertEquals(Material.STONE, drops.get(0).getItemStack().getType());
        assertEquals(5, drops.get(0).getItemStack().getAmount());
        assertEquals(0, drops.get(0).getLocation().distance(builder.getLocation()));
        assertEquals(sword, fighter.getInventory().getItemInMainHand());
    }

    @Test
    void zombieHitSpawnsAZombieByChanceButHuskHitDoesNot() throws Exception {
        // With the chance at 1.0 the roll always passes. The husk also counts as a Zombie, so
        // three are expected in spawn order: the first zombie, the zombie spawned by its hit, then
        // the husk. Index 1 is therefore the new zombie, and it must stand at distance 0 from its
        // source.
        TestServer harder = new TestServer(folder, "zombieSpawnOnHitChance: 1.0");
        Player player = harder.player(0, 64, 0);
        Zombie zombie = harder.spawn(EntityType.ZOMBIE, 3, 64, 0);
        harder.hit(zombie, player);
        harder.hit(harder.spawn(EntityType.HUSK, 5, 64, 0), player);
        List<Zombie> zombies = harder.world.getEntitiesByClass(Zombie.class);
        assertEquals(3, zombies.size());
        assertEquals(EntityType.ZOMBIE, zombies.get(1).getType());
        assertEquals(0, zombies.get(1).getLocation().distance(zombie.getLocation()));
    }

    @Test
    void blazeAndItsFireballSetNearbyPlayersOnFire() throws Exception {
        TestServer harder = new TestServer(folder);
        Player hit = harder.player(0, 64, 0);
        Player near = harder.player(4, 64, 3);
        Player far = harder.player(10, 64, 0);
        LivingEntity blaze = harder.spawn(EntityType.BLAZE, 2, 64, 0);
        // The hit player at the origin and the player at (4, 64, 3), exactly 5 blocks away, must
        // both burn for 100 ticks. The player 10 blocks away must not burn, which shows the radius
        // check includes its edge.
        harder.hit(blaze, hit);
        assertEquals(List.of(100, 100, 0), List.of(hit.getFireTicks(), near.getFireTicks(), far.getFireTicks()));

        // A fireball counts when its shooter is a blaze, so a ghast's fireball must set nothing
        // alight.
        harder.hit(blaze.launchProjectile(Fireball.class), far);
        assertEquals(100, far.getFireTicks());
        Player ghastTarget = harder.player(50, 64, 0);
        harder.hit(harder.<LivingEntity>spawn(EntityType.GHAST, 50, 70, 0).launchProjectile(Fireball.class), ghastTarget);
        assertEquals(0, ghastTarget.getFireTicks());
    }

    @Test
    void strayArrowFreezesTheGroundUnderThePlayer() throws Exception {
        TestServer harder = new TestServer(folder);
        // Players stand at block centres, so the ice patch under the first covers x -1..1, z -1..1
        // at y 63. The patch under the player hit by the skeleton's arrow must stay air.
        Player player = harder.player(0.5, 64, 0.5);
        Player other = harder.player(20.5, 64, 0.5);
        harder.hit(harder.<LivingEntity>spawn(EntityType.STRAY, 5, 64, 0).launchProjectile(Arrow.class), player);
        harder.hit(harder.<LivingEntity>spawn(EntityType.SKELETON, 25, 64, 0).launchProjectile(Arrow.class), other);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertEquals(Material.ICE, harder.world.getType(x, 63, z));
                assertEquals(Material.AIR, harder.world.getType(20 + x, 63, z));
            }
        }
    }

    @Test
    void boggedPoisonsPlayersNearTheHitPlayerInItsWorldOnly() throws Exception {
        TestServer harder = new TestServer(folder);
        World nether = harder.server.createWorld("nether", World.Environment.NETHER);
        Player hit = harder.player(0, 64, 0);
        Player near = harder.player(6, 64, 8);
        Player far = harder.player(20, 64, 0);
        // This player is in the nether world at the same coordinates as the hit player, so only a
        // check on the world keeps them out.
        Player elsewhere = harder.player(nether, 0, 64, 0);
        // The near player at (6, 64, 8) is exactly 10 blocks from the hit player and must be
        // poisoned. The player 20 blocks away must not be.
        harder.hit(harder.spawn(EntityType.BOGGED, 1, 64, 0), hit);
        assertEffect(hit, PotionEffectType.POISON, 60, 1);
        assertEffect(near, PotionEffectType.POISON, 60, 1);
        assertNull(far.getPotionEffect(PotionEffectType.POISON));
        assertNull(elsewhere.getPotionEffect(PotionEffectType.POISON));
    }

    @Test
    void breezeLevitatesForAFlatFiveAndDropsOreAndRod() throws Exception {
        TestServer harder = new TestServer(folder);
        Player player = harder.player(0, 64, 0);
        LivingEntity breeze = harder.spawn(EntityType.BREEZE, 1, 64, 0);
        // hit returns the damage event, whose damage must be a flat 5.0 whatever the base. It must
        // also give levitation at amplifier 49 for 20 ticks.
        assertEquals(5.0, harder.hit(breeze, player).getDamage());
        assertEffect(player, PotionEffectType.LEVITATION, 20, 49);

        // The death event goes out with an empty drop list, yet two items must appear in the
        // world: first an ore or ancient debris, then a breeze rod.
        harder.call(new EntityDeathEvent(breeze, new ArrayList<>()));
        List<Item> drops = harder.world.getEntitiesByClass(Item.class);
        assertEquals(2, drops.size());
        assertTrue(drops.get(0).getItemStack().getType().name().endsWith("ORE")
                || drops.get(0).getItemStack().getType() == Material.ANCIENT_DEBRIS);
        assertEquals(Material.BREEZE_ROD, drops.get(1).getItemStack().getType());
    }

    @Test
    void slimeHitInTheAirHurtsThePlayerOnceByTheWeapon() throws Exception {
        TestServer harder = new TestServer(folder);
        Entity slime = harder.spawn(EntityType.SLIME, 1, 64, 0);
        Player jumping = harder.player(0, 65, 0);
        jumping.setOnGround(false);
        jumping.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        Player standing = harder.player(0, 64, 0);
        harder.hit(jumping, slime);
        harder.hit(standing, slime);
        // Only the player in the air with a diamond sword is hurt. Damage of 18.0 takes health
        // from 20.0 to 2.0, and a single message reports it. The player on the ground keeps full
        // health.
        assertEquals(2.0, jumping.getHealth());
        assertEquals(List.of("You took 18.0 damage from jumping near a Slime!"), jumping.getMessages());
        assertEquals(20.0, standing.getHealth());
    }
}
