/*
 * Tests plugin startup and the reload command against a TestServer in a temporary folder. The
 * first start must copy the bundled config.yml exactly, and a restart over an edited file must
 * keep that edit. The harder command must reread the file so a new value applies at once, while a
 * value that is not a number falls back to its default.
 */
package har.apoapio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HarderTest {

    @TempDir
    Path folder;

    @Test
    void enableWritesTheBundledConfigOnlyWhenAbsentAndRegistersListeners() throws Exception {
        TestServer harder = new TestServer(folder);
        assertTrue(harder.log.contains("Harder plugin enabled!"));
        // The bundled file is read from the plugin's own classpath resource and compared with the
        // file written on disk.
        String bundled = new String(Harder.class.getResourceAsStream("/config.yml").readAllBytes());
        assertEquals(bundled, Files.readString(harder.config));
        CaveSpider spider = harder.spawn(EntityType.CAVE_SPIDER, 0, 64, 0);
        assertEquals(0.6, spider.getAttribute(Attribute.GENERIC_SCALE).getBaseValue());

        Files.writeString(harder.config, "caveSpiderScale: 2.0\n");
        // Starting again on the same folder must leave the existing file alone, and its cave
        // spider scale of 2.0 replaces the default 0.6.
        TestServer restarted = new TestServer(folder);
        assertEquals("caveSpiderScale: 2.0\n", Files.readString(restarted.config));
        CaveSpider bigger = restarted.spawn(EntityType.CAVE_SPIDER, 0, 64, 0);
        assertEquals(2.0, bigger.getAttribute(Attribute.GENERIC_SCALE).getBaseValue());
    }

    @Test
    void harderCommandRereadsConfigAndMistypedValuesFallBackToDefaults() throws Exception {
        TestServer harder = new TestServer(folder);
        Player player = harder.player(0, 64, 0);
        Files.writeString(harder.config, "freezeDamage: 3.5\n");
        harder.server.dispatchCommand(player, "harder");
        assertEquals(List.of("Harder config reloaded."), player.getMessages());
        assertEquals(3.5, harder.call(new EntityDamageEvent(player, DamageCause.FREEZE, 1)).getDamage());

        Files.writeString(harder.config, "freezeDamage: lots\n");
        harder.server.dispatchCommand(player, "harder");
        // "lots" is not a number, so freeze damage goes back to the default 20.0 and does not keep
        // the 3.5 from the previous reload.
        assertEquals(20.0, harder.call(new EntityDamageEvent(player, DamageCause.FREEZE, 1)).getDamage());
    }
}
