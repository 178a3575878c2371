// Stand-in for Bukkit's ItemStack; equal also needs the same amount.
package org.bukkit.inventory;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    final Material type;
    String name;
    List<String> lore;
    public int amount = 1;

    public ItemStack(Material type) {
        this.type = type;
    }

    /**
     * Unlike Bukkit's copy constructor, this one does not copy the amount, which starts at 1.
     */
    public ItemStack(ItemStack item) {
        this(item.type);
        setItemMeta(item.getItemMeta());
    }

    public ItemMeta getItemMeta() {
        ItemMeta meta = new ItemMeta();
        meta.displayName = name;
        meta.lore = lore;
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        name = meta.displayName;
        lore = meta.lore;
    }

    public boolean isSimilar(ItemStack item) {
        return type == item.type && Objects.equals(name, item.name) && Objects.equals(lore, item.lore);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack item && isSimilar(item) && amount == item.amount;
    }

    @Override
    public String toString() {
        return type + " " + name + " " + lore;
    }
}
