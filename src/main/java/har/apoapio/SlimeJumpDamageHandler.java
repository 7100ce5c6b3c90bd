/*
 * Punishes survival players who hit a slime while not on the ground: they take a fixed amount
 * picked by their main-hand sword type, times damageMultiplier, and then get a message. Move
 * events keep a set of airborne survival players while the slimejumpdamage toggle, read from the
 * live config on each move, is on. The attack path decides whether a player is airborne from
 * isOnGround alone. damageMultiplier is read once at construction, with a default of 1.0.
 */
package har.apoapio;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class SlimeJumpDamageHandler implements Listener {
    
    private final JavaPlugin plugin;
    private final double damageMultiplier;
    /**
     * A concurrent set holding the players in the air, who are removed from it once on the ground.
     */
    private final Set<Player> airbornePlayers = ConcurrentHashMap.newKeySet();

    public SlimeJumpDamageHandler(JavaPlugin plugin) {
        this.plugin = plugin;
        this.damageMultiplier = plugin.getConfig().getDouble("damageMultiplier", 1.0);  
    }

    @EventHandler
    public void onPlayerJump(PlayerMoveEvent event) {
        if (!plugin.getConfig().getBoolean("slimejumpdamage", false)) {
            return;
        }
        
        Player player = event.getPlayer();
        
        if (player.getGameMode() != GameMode.SURVIVAL) {
            return;
        }

        // Landing clears the entry, and the checks below add a player at most once per stretch in
        // the air.
        if (player.isOnGround()) {
            airbornePlayers.remove(player);
            return;
        }

        if (airbornePlayers.contains(player)) {
            return;
        }

        airbornePlayers.add(player);
    }

    @EventHandler
    public void onPlayerAttack(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player player) {
            
            if (player.getGameMode() != GameMode.SURVIVAL) {
                return;
            }

            // Any Slime entity counts, including magma cubes, since MagmaCube extends Slime in
            // Bukkit.
            if (!player.isOnGround() && event.getEntity() instanceof Slime) {
                handleSlimeInteraction(player);
            }
        }
    }

    private void handleSlimeInteraction(Player player) {
        ItemStack weapon = player.getInventory().getItemInMainHand();
        double weaponDamage = getWeaponDamage(weapon);

        player.damage(weaponDamage * damageMultiplier);
        player.sendMessage("You took " + (weaponDamage * damageMultiplier) + " damage from jumping near a Slime!");
    }

    /**
     * Any item not listed, including an empty hand or an axe, gives 10; for example, a diamond
     * sword with a multiplier of 1.0 deals 18.
     */
    private double getWeaponDamage(ItemStack weapon) {
        switch (weapon.getType()) {
            case NETHERITE_SWORD:
                return 19.0;
            case DIAMOND_SWORD:
                return 18.0;
            case IRON_SWORD:
                return 17.0;
            case STONE_SWORD:
                return 16.0;
            case WOODEN_SWORD:
                return 15.0;
            default:
                return 10.0; 
        }
    }
}
