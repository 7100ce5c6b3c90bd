/*
 * Resizes every cave spider as it spawns by setting the base value of its scale attribute to a
 * factor read once at construction from caveSpiderScale, with 0.6 as default.
 */
package har.apoapio;

import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.CaveSpider;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CaveSpiderScaleHandler implements Listener {

    private final JavaPlugin plugin;
    private final double scale;

    public CaveSpiderScaleHandler(JavaPlugin plugin) {
        this.plugin = plugin;
        FileConfiguration config = plugin.getConfig();
        this.scale = config.getDouble("caveSpiderScale", 0.6);
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (event.getEntity() instanceof CaveSpider) {
            CaveSpider caveSpider = (CaveSpider) event.getEntity();
            // Setting the base value replaces the default scale of 1.0 instead of adding a
            // modifier, so 0.6 gives a spider at 60% size.
            caveSpider.getAttribute(Attribute.GENERIC_SCALE).setBaseValue(scale);
        }
    }
}
