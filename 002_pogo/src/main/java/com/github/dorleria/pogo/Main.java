/*
 * A Bukkit plugin that gives players a named blaze rod called "Pogostick" and lets them craft it.
 * Right-clicking it while standing on the ground sets their upward velocity to 1. onEnable builds
 * the item's name and lore, and the /pogo command, the recipe and every isSimilar check all use
 * that one item. Three separate fall-damage listeners read the config on every event: one cancels
 * the damage, one bounces the player back up, and one replaces the damage with a configured
 * amount. Running /ps reload rereads the config, so all three pick up edits without a restart.
 */
package com.github.dorleria.pogo;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {

    Logger log = Logger.getLogger("Minecraft");
    /**
     * Shared template item whose meta is filled in onEnable. Handlers compare held items against
     * it with isSimilar, so changing its name or lore stops previously given sticks from matching.
     */
    ItemStack pogo = new ItemStack(Material.BLAZE_ROD);
    boolean nfd = false;

    public void onEnable() {
        log.info("Pogostick v" + getDescription().getVersion() + " has been enabled.");
        getServer().getPluginManager().registerEvents(this, this);
        ItemMeta im = pogo.getItemMeta();
        List<String> lore = new ArrayList<String>();
        im.setDisplayName(ChatColor.RESET + "" + ChatColor.GREEN + ChatColor.BOLD + "Pogostick");
        lore.add(ChatColor.DARK_AQUA + "Use this to...");
        lore.add(ChatColor.DARK_AQUA + "BOUNCE!");
        im.setLore(lore);
        pogo.setItemMeta(im);
/*
Configuration Section
 */
        getConfig().options().copyDefaults(true);
        saveConfig();
/*
Recipe Creation Section
 */
        addPogoRecipe();
    }

    public void onDisable() {
        log.info("Pogostick v" + getDescription().getVersion() + " has been disabled.");
    }


    /**
     * Branches on the label. Any other label falls through, and returning true on every path means
     * Bukkit never prints its own usage text.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(label.equalsIgnoreCase("pogo")) {
            if (sender instanceof Player) {
                Player psend = (Player) sender;
                psend.getInventory().addItem(pogo);
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You must be a player to do this!");
            }
        } else if(label.equalsIgnoreCase("ps")) {
            // A wrong argument count and a wrong argument print the same usage. Only "reload", in
            // any letter case, reloads.
            if(args.length != 1) {
                sender.sendMessage("Wrong usage:");
                sender.sendMessage("/ps reload");
            } else if(!args[0].equalsIgnoreCase("reload")) {
                sender.sendMessage("Wrong usage:");
                sender.sendMessage("/ps reload");
            } else {
                reloadConfig();
                sender.sendMessage(ChatColor.GOLD + "Configuration file reloaded.");
            }
        }
        return true;
    }

    public void addPogoRecipe() {
        ShapedRecipe recipe = new ShapedRecipe(pogo);
        // The 'x' slots get no ingredient, so they must stay empty: two sticks in the middle
        // column above a slime ball.
        recipe.shape("xsx", "xsx", "xbx");
        recipe.setIngredient('s', Material.STICK);
        recipe.setIngredient('b', Material.SLIME_BALL);
        this.getServer().addRecipe(recipe);
    }
    @EventHandler
    public void pogoInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        // Requires permission, a right click on air or a block, the pogo in hand, and ground
        // contact. The ground check stops repeated jumps in mid-air.
        if(player.hasPermission("pogo.use") && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().isSimilar(pogo) && player.isOnGround()) {
            Vector vel = player.getVelocity();
            // Keeps the horizontal velocity and replaces only the vertical part.
            vel.setY(1);
            player.setVelocity(vel);
            nfd = true;
        }
    }
    @EventHandler
    public void noFallDmg(EntityDamageEvent e) {
        if(e.getEntityType().equals(EntityType.PLAYER)) {
            // The cast holds because the entity type was checked as PLAYER.
            Player player = (Player)e.getEntity();
            if(getConfig().getBoolean("disable-falldamage")) {
                if (e.getCause().equals(EntityDamageEvent.DamageCause.FALL) && player.hasPermission("pogo.use") && player.getItemInHand().isSimilar(pogo)) {
                    e.setDamage(0);
                    e.setCancelled(true);
                }
            }
        }
    }
    @EventHandler
    public void bounce(EntityDamageEvent e) {
        // Also triggers on fall damage. It relaunches the holder, and each landing repeats the
        // bounce while the pogo is held.
        if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL) && e.getEntityType().equals(EntityType.PLAYER)) {
            Player player = (Player)e.getEntity();
            if(getConfig().getBoolean("bounce")) {
                if(player.hasPermission("pogo.use") && player.getItemInHand().isSimilar(pogo)) {
                    // Both branches set Y to 1. They differ only in whether the fall damage is
                    // also cancelled.
                    if(getConfig().getBoolean("disable-falldamage")) {
                        e.setDamage(0);
                        e.setCancelled(true);
                        Vector vel = player.getVelocity();
                        vel.setY(1);
                        player.setVelocity(vel);
                    } else {
                        Vector vel = player.getVelocity();
                        vel.setY(1);
                        player.setVelocity(vel);
                    }
                }
            }
        }
    }
    @EventHandler
    public void fallDmgAmount(EntityDamageEvent e) {
        // Unlike the other handlers, this one does not check the pogo.use permission.
        if(e.getEntityType().equals(EntityType.PLAYER) && e.getCause().equals(EntityDamageEvent.DamageCause.FALL) && ((Player)e.getEntity()).getItemInHand().isSimilar(pogo)) {
            if(!getConfig().getBoolean("disable-falldamage")) {
                // A configured amount of zero cancels the event rather than applying zero damage.
                if(getConfig().getInt("falldmg-amount") == 0) {
                    e.setCancelled(true);
                    e.setDamage(0);
                } else {
                    int fall = getConfig().getInt("falldmg-amount");
                    try {
                        // Replaces the height-based fall damage with a fixed value. For example,
                        // falldmg-amount 4 deals 4 damage whatever the fall height.
                        e.setDamage(fall);
                    } catch (Exception ex) {
                        // On failure the original damage is kept, and every online player sees the
                        // warning.
                        ex.printStackTrace();
                        Bukkit.broadcastMessage(ChatColor.DARK_RED + "Pogostick fall damage is bugged or misconfigured, inform an admin! Normal fall damage set.");
                    }
                }
            }
        }
    }
}
