// Stand-in for Bukkit's ItemStack: equal by kind, name and lore.
package org.bukkit.inventory;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    final Material type;
    String name;
    List<String> lore;

    public ItemStack(Material type) {
        this.type = type;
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

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack item && type == item.type
                && Objects.equals(name, item.name) && Objects.equals(lore, item.lore);
    }

    @Override
    public String toString() {
        return type + " " + name + " " + lore;
    }
}
