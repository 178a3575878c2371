// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class EntityDamageEvent {
    final Object entity;
    final DamageCause cause;
    public double damage;
    public boolean cancelled;

    public enum DamageCause {
        FALL, LAVA
    }

    public EntityDamageEvent(Object entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Object getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        // Any entity other than a Player reports UNKNOWN here.
        return entity instanceof Player ? EntityType.PLAYER : EntityType.UNKNOWN;
    }

    public DamageCause getCause() {
        return cause;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
