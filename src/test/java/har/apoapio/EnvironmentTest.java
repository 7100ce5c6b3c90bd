/*
 * Checks through a TestServer in a temporary folder how environmental damage and underground
 * mining are changed. Each listed damage cause must come out at a set amount with its own side
 * effect, and contact damage must poison only when the touching block is a cactus. Breaking blocks
 * deep down must drop extra ore when that chance is set to 1.0, and must add slowness that grows
 * with depth and stops at zero. Each case uses a new player so that effects from one cause cannot
 * carry into the next.
 */
package har.apoapio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnvironmentTest {

    @TempDir
    Path folder;

    @Test
    void environmentDamageFollowsTheCause() throws Exception {
        TestServer harder = new TestServer(folder);
        // Every event is raised with base damage 1, so the causes expected at 1.0 (FALL, THORNS,
        // FIRE) keep their damage, while the others are replaced by the amounts the plugin sets.
        Map<DamageCause, Double> expected = Map.of(DamageCause.FREEZE, 20.0, DamageCause.DROWNING, 12.0,
                DamageCause.LAVA, 8.0, DamageCause.SUFFOCATION, 12.0, DamageCause.HOT_FLOOR, 9.0,
                DamageCause.FIRE_TICK, 7.0, DamageCause.CAMPFIRE, 7.0, DamageCause.FALL, 1.0,
                DamageCause.THORNS, 1.0, DamageCause.FIRE, 1.0);
        expected.forEach((cause, damage) -> {
            Player player = harder.player(0, 64, 0);
            // The third argument names the cause, so a failure reports which cause came out wrong.
            assertEquals(damage, harder.call(new EntityDamageEvent(player, cause, 1)).getDamage(), cause.name());
            if (cause == DamageCause.THORNS) {
                assertEquals(1, player.getPotionEffect(PotionEffectType.POISON).getAmplifier());
            } else if (cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK) {
                // FIRE must give hunger at amplifier 10 and FIRE_TICK at 1; if the effect is
                // absent, getPotionEffect returns null and the check fails with an exception.
                assertEquals(cause == DamageCause.FIRE ? 10 : 1, player.getPotionEffect(PotionEffectType.HUNGER).getAmplifier());
            } else {
                assertEquals(0, player.getActivePotionEffects().size(), cause.name());
            }
        });
        harder.world.setType(1, 64, 0, Material.CACTUS);
        Player onCactus = harder.player(0, 64, 0);
        // The cactus at x 1 touches the player. The same CONTACT damage from the block at x 2,
        // which was never set to cactus, must add no effect.
        harder.call(new EntityDamageByBlockEvent(harder.world.getBlockAt(1, 64, 0), onCactus, DamageCause.CONTACT, 1));
        assertEquals(1, onCactus.getPotionEffect(PotionEffectType.POISON).getAmplifier());
        Player onStone = harder.player(0, 64, 0);
        harder.call(new EntityDamageByBlockEvent(harder.world.getBlockAt(2, 64, 0), onStone, DamageCause.CONTACT, 1));
        assertEquals(0, onStone.getActivePotionEffects().size());
    }

    @Test
    void deepMiningDropsExtraOreAndSlowsByDepthClampedAtZero() throws Exception {
        // The extra argument overrides extraOreChance with 1.0, so the extra drop never depends on
        // the random roll.
        TestServer harder = new TestServer(folder, "extraOreChance: 1.0");
        Player deep = harder.player(0, -45, 0);
        harder.world.setType(0, -46, 0, Material.DIAMOND_ORE);
        harder.call(new BlockBreakEvent(harder.world.getBlockAt(0, -46, 0), deep));
        List<Item> drops = harder.world.getEntitiesByClass(Item.class);
        // Exactly one item is expected, and it must be the ore block itself.
        assertEquals(1, drops.size());
        assertEquals(Material.DIAMOND_ORE, drops.get(0).getItemStack().getType());
        // Slowness follows depth: amplifier 2 at y -45 and 0 at y -10, and no effect at y 10.
        // Above the cut-off the effect is left out entirely rather than given a negative level.
        assertEquals(2, deep.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());

        Player shallow = harder.player(0, -10, 0);
        harder.call(new BlockBreakEvent(harder.world.getBlockAt(5, -10, 0), shallow));
        assertEquals(0, shallow.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());
        Player surface = harder.player(0, 10, 0);
        harder.call(new BlockBreakEvent(harder.world.getBlockAt(5, 10, 0), surface));
        assertNull(surface.getPotionEffect(PotionEffectType.SLOWNESS));

        // A zombie that spawns deep underground must get speed at amplifier 5.
        Zombie zombie = harder.spawn(EntityType.ZOMBIE, 0, -50, 0);
        assertEquals(5, zombie.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
    }
}
