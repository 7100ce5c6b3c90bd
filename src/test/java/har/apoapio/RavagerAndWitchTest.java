/*
 * Tests the ravager's ban on placing blocks and how witches splash and move. The ravager test
 * checks that the ban lasts only while the ravager lives. The witch tests check who a splash
 * reaches and that a witch jumps onto ground toward the nearest player within reach. They also
 * check that the ticks finish within a time limit when no spot to stand on exists.
 */
package har.apoapio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RavagerAndWitchTest {

    @TempDir
    Path folder;

    @Test
    void noPlacingNearALivingRavager() throws Exception {
        TestServer harder = new TestServer(folder);
        LivingEntity ravager = harder.spawn(EntityType.RAVAGER, 0, 64, 0);
        Player player = harder.player(15, 64, 0);
        // The block at x 16 is 16 blocks from the ravager and still counts as inside its range, so
        // placing is cancelled with one message.
        assertTrue(harder.call(new BlockPlaceEvent(harder.world.getBlockAt(16, 64, 0), player)).isCancelled());
        assertEquals(List.of("You cannot place blocks within the Ravager's range!"), player.getMessages());

        // The ravager is set to zero health and its death event is raised. After that, placing
        // must go through and no second message is sent.
        ravager.setHealth(0);
        harder.call(new EntityDeathEvent(ravager, new ArrayList<>()));
        assertFalse(harder.call(new BlockPlaceEvent(harder.world.getBlockAt(16, 64, 0), player)).isCancelled());
        assertEquals(1, player.getMessages().size());
    }

    @Test
    void witchSplashHitsPlayersAndBuffsMonsters() throws Exception {
        // The two extra arguments switch on both witch options through config overrides.
        TestServer harder = new TestServer(folder, "witchesAttack: true", "witchesSupport: true");
        LivingEntity witch = harder.spawn(EntityType.WITCH, 0, 64, 0);
        Player near = harder.player(5, 64, 0);
        Player far = harder.player(15, 64, 0);
        LivingEntity zombie = harder.spawn(EntityType.ZOMBIE, 15, 64, 0);
        harder.call(new PotionSplashEvent(witch.launchProjectile(ThrownPotion.class)));
        // Effects are checked only after one tick, so effects that land a tick after the splash
        // are counted.
        harder.server.tick();
        // The near player must get exactly one effect lasting 200 ticks and the player 15 blocks
        // away none. The zombie at that same distance must get two effects, so monsters are
        // reached farther out than players.
        assertEquals(1, near.getActivePotionEffects().size());
        assertEquals(200, near.getActivePotionEffects().values().iterator().next().getDuration());
        assertEquals(0, far.getActivePotionEffects().size());
        assertEquals(2, zombie.getActivePotionEffects().size());
    }

    @Test
    void witchHopsTowardTheNearestPlayerWithinReach() throws Exception {
        TestServer harder = new TestServer(folder);
        LivingEntity witch = harder.spawn(EntityType.WITCH, 0, 64, 0);
        LivingEntity farWitch = harder.spawn(EntityType.WITCH, 100, 64, 0);
        harder.player(8, 64, 0);
        // The stone at (5, 63, 0) is the only ground between the first witch and the player at x
        // 8. The witch must end at x 5, y 64, standing on top of it.
        harder.world.setType(5, 63, 0, Material.STONE);
        LivingEntity belowTheTop = harder.spawn(EntityType.WITCH, 300, 64, 0);
        harder.player(308, 64, 0);
        // The only stone near the witch at x 300 is at the top build height, with no room above
        // it. That witch must stay at x 300, and the ten-second timeout makes a hang in the two
        // ticks fail the test.
        harder.world.setType(305, harder.world.getMaxHeight() - 1, 0, Material.STONE);
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            harder.server.tick();
            harder.server.tick();
        });
        assertEquals(300.0, belowTheTop.getLocation().getX(), 1e-9);
        assertEquals(5.0, witch.getLocation().getX(), 1e-9);
        assertEquals(64.0, witch.getLocation().getY(), 1e-9);
        // The witch at x 100 has no player within reach and must not move.
        assertEquals(100.0, farWitch.getLocation().getX(), 1e-9);
    }
}
