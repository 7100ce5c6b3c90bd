/*
 * Scales each monster's attack damage at spawn by the age of its world in whole days, so monsters
 * spawned later in a world hit harder.
 */
package har.apoapio;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Monster;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;

public class DamageIncreaseHandler implements Listener {

    private final Harder plugin;
    private double damageIncrease;

    public DamageIncreaseHandler(Harder plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    private void loadConfig() {
        FileConfiguration config = plugin.getConfig();
        this.damageIncrease = config.getDouble("damageIncrease", 0.0005);
    }


    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent event) {
        if (event.getEntity() instanceof Monster) {
            Monster monster = (Monster) event.getEntity();

            // 24000 ticks make one Minecraft day, and integer division drops partial days, so the
            // factor is zero during the first day.
            long worldAge = event.getEntity().getWorld().getFullTime() / 24000;

            AttributeInstance damageAttribute = monster.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
            if (damageAttribute != null) {
                double baseDamage = damageAttribute.getBaseValue();
                // Linear, not compounding: base × (1 + damageIncrease × days). Example: base 3,
                // damageIncrease 0.0005 and day 200 give 3 + 3 × 0.0005 × 200 = 3.3.
                double newDamage = baseDamage + (baseDamage * damageIncrease * worldAge);
                damageAttribute.setBaseValue(newDamage);
            }
        }
    }


}
