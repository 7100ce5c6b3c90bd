/*
 * Reworks environmental damage by its cause. Some causes get fixed amounts or amounts from plugin
 * fields, and others add poison or hunger, each gated by a plugin flag where one is checked.
 * Causes not listed keep their vanilla damage.
 */
package har.apoapio;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DamageEventHandlers implements Listener {

    private final Harder plugin;

    public DamageEventHandlers(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        switch (event.getCause()) {
            case FREEZE:
                // Not gated by any flag: the plugin's freezeDamage always replaces the vanilla
                // amount, and LAVA below works the same way.
                event.setDamage(plugin.freezeDamage);
                break;
            case DROWNING:
                // Adds 4 on top of the plugin's drownDamage, so a drownDamage of 2 gives 6 each
                // time drowning damage fires.
                event.setDamage(plugin.drownDamage + 4);
                break;
            case LAVA:
                event.setDamage(plugin.lavaDamage);
                break;
            case CONTACT:
                // Cactus damage has the CONTACT cause; the contact of other blocks keeps vanilla
                // damage, and cactus falls through to the poison of THORNS.
                if (!(event instanceof EntityDamageByBlockEvent byBlock) || byBlock.getDamager() == null
                        || byBlock.getDamager().getType() != Material.CACTUS) {
                    break;
                }
            case THORNS:
                // Thorns enchantment damage gives poison as well.
                if (plugin.cactusPoison && event.getEntity() instanceof LivingEntity) {
                    LivingEntity entity = (LivingEntity) event.getEntity();
                    // 200 ticks of poison at amplifier 1, reached by thorns hits and, through the
                    // fall-through above, by cactus contact.
                    entity.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 1));
                }
                break;
            case FIRE:
                if (plugin.fireHunger && event.getEntity() instanceof LivingEntity) {
                    LivingEntity entity = (LivingEntity) event.getEntity();
                    // 200 ticks of hunger at amplifier 10, while the damage keeps its vanilla
                    // value, unlike FIRE_TICK below.
                    entity.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 200, 10));
                }
                break;
            case SUFFOCATION:
                if (plugin.suffocationDamage) {
                    event.setDamage(12);
                }
                break;
            case HOT_FLOOR:
                if (plugin.magmaDamage) {
                    event.setDamage(9);
                }
                break;
            case FIRE_TICK:
                if (plugin.fireHunger && event.getEntity() instanceof LivingEntity) {
                    LivingEntity entity = (LivingEntity) event.getEntity();
                    entity.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 100, 1));
                    // The damage of 7 is set only inside the fireHunger check, so with the flag
                    // off, burning keeps vanilla damage.
                    event.setDamage(7);
                }
                break;
            case CAMPFIRE:
                // Always 7, with no flag checked.
                event.setDamage(7);
                break;
        }
    }


}
