// Stand-in for Bukkit's Player: on the ground, holding the first stack given.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Player extends CommandSender {
    final List<String> permissions;
    final List<ItemStack> items = new ArrayList<>();
    public boolean onGround = true;
    public Vector velocity = new Vector();

    public Player(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public Player getInventory() {
        return this;
    }

    /**
     * This merges only into the first stack and adds one per call, whatever the given amount.
     */
    public void addItem(ItemStack item) {
        if (getItemInHand().isSimilar(item)) {
            items.get(0).amount++;
        } else {
            items.add(new ItemStack(item));
        }
    }

    public ItemStack getItemInHand() {
        return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOnGround() {
        return onGround;
    }

    public Vector getVelocity() {
        return new Vector().setY(velocity.y);
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
