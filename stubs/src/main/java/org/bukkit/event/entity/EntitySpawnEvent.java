// Stand-in for the server's Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

/**
 * Not Cancellable, unlike Bukkit's.
 */
public class EntitySpawnEvent extends EntityEvent {

    public EntitySpawnEvent(Entity entity) {
        super(entity);
    }

    public Location getLocation() {
        return getEntity().getLocation();
    }
}
