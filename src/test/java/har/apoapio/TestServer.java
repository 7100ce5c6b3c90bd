/*
 * Sets up a server for tests. Any config lines are written to plugins/Harder/config.yml, and a
 * handler on the Harder logger copies each logged message into log. Then the Server is built in
 * the folder and loads the plug-in named by the plugin.yml that the test class loader can see.
 * loadPlugin enables the plug-in at once, so the config file and the log handler must be in place
 * before that call. The helpers put players and entities in the first world and pass events
 * through the plug-in manager, returning each event once every listener has seen it.
 */
package har.apoapio;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Boots the stand-in server in a folder and loads Harder through plugin.yml, as the start does; the
 * config lines given are written to plugins/Harder/config.yml first.
 */
final class TestServer {

    final Server server;
    final World world;
    final Path config;
    final List<String> log = new ArrayList<>();

    TestServer(Path folder, String... configLines) throws Exception {
        config = folder.resolve("plugins/Harder/config.yml");
        // With no lines, nothing is written, so the plug-in starts with no config.yml unless the
        // folder already holds one.
        if (configLines.length > 0) {
            Files.createDirectories(config.getParent());
            Files.write(config, List.of(configLines));
        }
        Logger.getLogger("Harder").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Only the raw message is kept, without its level, thrown exception or filled-in
                // parameters.
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // The Server constructor also sets itself as the server that Bukkit.getServer returns, so
        // each new TestServer takes over the static Bukkit calls.
        server = new Server(folder.toFile());
        server.loadPlugin(TestServer.class.getClassLoader());
        world = server.getWorlds().get(0);
    }

    Player player(World in, double x, double y, double z) {
        return server.addPlayer("P", new Location(in, x, y, z));
    }

    Player player(double x, double y, double z) {
        return player(world, x, y, z);
    }

    @SuppressWarnings("unchecked")
    <T extends Entity> T spawn(EntityType type, double x, double y, double z) {
        // The cast is unchecked: if T does not match the class of the EntityType, the
        // ClassCastException comes only where the caller assigns the result. Unlike player(), this
        // goes through spawnEntity, which fires a spawn event.
        return (T) world.spawnEntity(new Location(world, x, y, z), type);
    }

    <E extends Event> E call(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    EntityDamageByEntityEvent hit(Entity damager, Entity target) {
        // The damage is always 4 with cause ENTITY_ATTACK.
        return call(new EntityDamageByEntityEvent(damager, target, DamageCause.ENTITY_ATTACK, 4));
    }
}
