// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

public enum EntityType {
    /**
     * DROWNED, BOGGED, ENDERMITE and PHANTOM use shared classes here rather than their own as on
     * the server, so only getType tells them apart.
     */
    PLAYER(Player.class), ZOMBIE(Zombie.class), HUSK(Husk.class), DROWNED(Zombie.class), SKELETON(Skeleton.class),
    STRAY(Stray.class), WITHER_SKELETON(WitherSkeleton.class), BOGGED(Monster.class), CREEPER(Creeper.class),
    SPIDER(Spider.class), CAVE_SPIDER(CaveSpider.class), ENDERMAN(Enderman.class), ENDERMITE(Monster.class),
    SILVERFISH(Silverfish.class), PHANTOM(LivingEntity.class), GHAST(Ghast.class), BLAZE(Blaze.class),
    WITCH(Witch.class), ILLUSIONER(Illusioner.class), RAVAGER(Ravager.class), BREEZE(Breeze.class),
    SLIME(Slime.class), ARROW(Arrow.class), FIREBALL(Fireball.class), POTION(ThrownPotion.class), ITEM(Item.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
