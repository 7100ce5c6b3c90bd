// Stand-in for the server's Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.ThrownPotion;

/**
 * Lists no affected entities, unlike Bukkit's.
 */
public class PotionSplashEvent extends EntityEvent {

    public PotionSplashEvent(ThrownPotion potion) {
        super(potion);
    }

    @Override
    public ThrownPotion getEntity() {
        return (ThrownPotion) super.getEntity();
    }
}
