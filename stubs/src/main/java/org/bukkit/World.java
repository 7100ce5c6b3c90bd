// Stand-in for the server's Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {

    public enum Environment { NORMAL, NETHER, THE_END }

    /**
     * Every environment uses these bounds, while on the server the nether and the end span 0 to
     * 256.
     */
    private static final int MIN_HEIGHT = -64;
    private static final int MAX_HEIGHT = 320;

    private final String name;
    private final Environment environment;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long fullTime;

    World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public long getFullTime() {
        return fullTime;
    }

    public void setFullTime(long time) {
        fullTime = time;
    }

    /** Outside the build height every block is VOID_AIR, as on the server. */
    public Material getType(int x, int y, int z) {
        return y < MIN_HEIGHT || y >= MAX_HEIGHT ? Material.VOID_AIR : blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(Arrays.asList(x, y, z), type);
    }

    public int getMaxHeight() {
        return MAX_HEIGHT;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The highest non-air block of the column, or the world's bottom when the column is all air. */
    public int getHighestBlockYAt(int x, int z) {
        for (int y = MAX_HEIGHT - 1; y > MIN_HEIGHT; y--) {
            if (!getType(x, y, z).isAir()) {
                return y;
            }
        }
        return MIN_HEIGHT;
    }

    public int getHighestBlockYAt(Location location) {
        return getHighestBlockYAt(location.getBlockX(), location.getBlockZ());
    }

    /** Adds an entity without a spawn event, as the server does for players, items and projectiles. */
    public Entity addEntity(Location location, EntityType type) {
        try {
            Entity entity = type.getEntityClass().getDeclaredConstructor().newInstance();
            entity.init(type, new Location(this, location.getX(), location.getY(), location.getZ()));
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Spawns the entity and fires CreatureSpawnEvent for a living one, EntitySpawnEvent otherwise. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = addEntity(location, type);
        // The entity is added before the event and stays whatever listeners do, while on the
        // server a cancelled spawn event keeps it out of the world.
        Bukkit.getServer().getPluginManager().callEvent(entity instanceof LivingEntity living
                ? new CreatureSpawnEvent(living) : new EntitySpawnEvent(entity));
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item drop = (Item) addEntity(location, EntityType.ITEM);
        // The item lands exactly at the location, while the server scatters it slightly.
        drop.setItemStack(item);
        return drop;
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(entity -> !entity.isDead() && type.isInstance(entity)).map(type::cast).toList();
    }

    public List<Player> getPlayers() {
        return getEntitiesByClass(Player.class);
    }

    /** The entities in the box that reaches x, y and z blocks from the location each way. */
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return getEntitiesByClass(Entity.class).stream().filter(entity -> {
            Location at = entity.getLocation();
            // Only entity positions are compared, while the server tests entity hitboxes against
            // the box.
            return Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z;
        }).toList();
    }
}
