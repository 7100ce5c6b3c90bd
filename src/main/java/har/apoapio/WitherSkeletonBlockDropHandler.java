package har.apoapio;

import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Knocks the block stack out of the main hand of a player hit by a wither skeleton.
 */
public class WitherSkeletonBlockDropHandler implements Listener {

    private final Harder plugin;

    public WitherSkeletonBlockDropHandler(Harder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onWitherSkeletonHit(EntityDamageByEntityEvent event) {
        // Only a hit dealt by the wither skeleton itself counts; a projectile would be the damager
        // instead.
        if (event.getDamager() instanceof WitherSkeleton && event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            ItemStack item = player.getInventory().getItemInMainHand();
            // Air counts as a block, so an empty hand is left alone.
            if (item.getType().isBlock() && !item.getType().isAir()) {
                // The whole stack drops with its amount, and then the hand is cleared so the items
                // aren't duplicated. Items that aren't blocks, like swords, stay in hand.
                player.getWorld().dropItemNaturally(player.getLocation(), item);
                player.getInventory().setItemInMainHand(null);
            }
        }
    }
}
