/*
 * Scales projectiles launched by monsters according to world age: arrow damage and fireball
 * explosion yield are both multiplied by 1 + days × damageIncrease, with the day count taken from
 * the shooter's world full time.
 */
package har.apoapio;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class ProjectileEventHandlers implements Listener {

    private final Harder plugin;

    public ProjectileEventHandlers(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        Projectile projectile = event.getEntity();

        if (projectile.getShooter() instanceof Monster) {
            Monster monster = (Monster) projectile.getShooter();
            int daysElapsed = (int) (monster.getWorld().getFullTime() / 24000L);
            // damageIncrease is read on every launch, so a reload takes effect; on day 400 with
            // 0.0005 the multiplier is 1.2, and a 2.0-damage arrow becomes 2.4.
            double damageMultiplier = 1.0 + (daysElapsed * plugin.damageIncrease);
            if (projectile instanceof Arrow arrow) {
                arrow.setDamage(arrow.getDamage() * damageMultiplier);
            } else if (projectile instanceof Fireball fireball) {
                fireball.setYield((float) (fireball.getYield() * damageMultiplier));
            }
        }
    }
}
