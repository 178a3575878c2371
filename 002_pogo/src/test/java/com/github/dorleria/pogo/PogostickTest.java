/*
 * Tests the Pogostick plug-in end to end on the stub Server. Before each test, a new Server gets a
 * fresh plugins folder under target and loads the compiled classes, and loading enables the
 * plug-in. The helpers then act as a user would: they run pogo to get the item, fire interact or
 * damage events, and rewrite config.yml before a ps reload. Results are read back from the
 * player's vertical velocity and messages, and from the damage event's cancelled flag and damage.
 */
package com.github.dorleria.pogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

// Both modules run this, through the stand-in server.
public class PogostickTest {
    Server server;
    Path config;

    @Before
    public void enable() throws Exception {
        // A new temporary folder for each test keeps a config.yml written by one test's reload out
        // of the next test.
        server = new Server(Files.createTempDirectory(Path.of("target"), "plugins"));
        server.load(Path.of("target/classes"));
        // The folder name must be the plug-in name from plugin.yml, because the stub JavaPlugin
        // resolves config.yml under that name.
        config = server.pluginsFolder.resolve("Pogostick/config.yml");
    }

    /**
     * The item comes through the pogo command, so withPogostick() with no arguments gives a holder
     * who lacks pogo.use.
     */
    Player withPogostick(String... permissions) {
        Player player = new Player(permissions);
        server.dispatchCommand(player, "pogo");
        return player;
    }

    /**
     * Players start with a zero velocity, so 1 means the click made a leap and 0 means it was
     * ignored.
     */
    double click(Player player, Action action) throws Exception {
        server.callEvent(new PlayerInteractEvent(player, action));
        return player.velocity.y;
    }

    // "cancelled damage velocity" after the player is hurt for 4
    String hurt(Player player, DamageCause cause) throws Exception {
        EntityDamageEvent event = new EntityDamageEvent(player, cause, 4);
        server.callEvent(event);
        // For example, "false 4.0 0.0" is a hit left alone and "true 0.0 1.0" is a hit cancelled
        // with a bounce.
        return event.cancelled + " " + event.damage + " " + player.velocity.y;
    }

    /**
     * The file is overwritten whole before the plug-in is told to reload it.
     */
    void reload(CommandSender sender, String settings) throws Exception {
        Files.writeString(config, settings);
        server.dispatchCommand(sender, "ps reload");
    }

    @Test
    public void enableWritesTheDefaultsAndAddsTheRecipe() throws Exception {
        // Dropping the falldmg-amount line lets one expectation fit configs with and without that
        // key.
        assertEquals("disable-falldamage: true\nbounce: true\n", Files.readString(config).replace("falldmg-amount: 0\n", ""));
        assertEquals(List.of("xsx", "xsx", "xbx"), List.of(server.recipes.get(0).rows));
        assertEquals(Map.of('s', Material.STICK, 'b', Material.SLIME_BALL), server.recipes.get(0).ingredients);
        // ItemStack equality also compares amounts, so the recipe must yield exactly one
        // pogostick.
        assertEquals(withPogostick().getItemInHand(), server.recipes.get(0).result);
    }

    @Test
    public void pogoGivesPlayersThePogostickAndRefusesTheConsole() {
        CommandSender console = new CommandSender();
        server.dispatchCommand(console, "pogo");
        assertEquals(List.of("\u00a74You must be a player to do this!"), console.messages);
        assertEquals("BLAZE_ROD \u00a7r\u00a7a\u00a7lPogostick [\u00a73Use this to..., \u00a73BOUNCE!]",
                withPogostick().getItemInHand().toString());
    }

    @Test
    public void psAnswersItsUsageAndReloadsTheConfigFromDisk() throws Exception {
        Player player = withPogostick("pogo.use");
        server.dispatchCommand(player, "ps");
        server.dispatchCommand(player, "ps foo");
        reload(player, "disable-falldamage: true\nbounce: false\n");
        // A bare ps and a ps with an unknown argument each answer with the same two usage lines.
        assertEquals(List.of("Wrong usage:", "/ps reload", "Wrong usage:", "/ps reload",
                "\u00a76Configuration file reloaded."), player.messages);
        // With bounce off, the fall is still cancelled but the velocity stays 0.
        assertEquals("true 0.0 0.0", hurt(player, DamageCause.FALL));
    }

    @Test
    public void rightClickOnTheGroundWithThePogostickLeaps() throws Exception {
        assertEquals(1, click(withPogostick("pogo.use"), Action.RIGHT_CLICK_AIR), 0);
        assertEquals(1, click(withPogostick("pogo.use"), Action.RIGHT_CLICK_BLOCK), 0);
        assertEquals(0, click(withPogostick("pogo.use"), Action.LEFT_CLICK_AIR), 0);
        assertEquals(0, click(withPogostick(), Action.RIGHT_CLICK_BLOCK), 0);
        Player jumping = withPogostick("pogo.use");
        jumping.onGround = false;
        assertEquals(0, click(jumping, Action.RIGHT_CLICK_BLOCK), 0);
        Player plainRod = new Player("pogo.use");
        plainRod.getInventory().addItem(new ItemStack(Material.BLAZE_ROD));
        // A blaze rod without the pogostick's name and lore does not count.
        assertEquals(0, click(plainRod, Action.RIGHT_CLICK_BLOCK), 0);
        // A player given the pogostick twice still leaps once back on the ground.
        server.dispatchCommand(jumping, "pogo");
        jumping.onGround = true;
        assertEquals(1, click(jumping, Action.RIGHT_CLICK_BLOCK), 0);
    }

    @Test
    public void fallWithThePogostickIsCushionedAndBounces() throws Exception {
        Player stacked = withPogostick("pogo.use");
        server.dispatchCommand(stacked, "pogo");
        // Holding the pogostick given twice still cancels the fall and bounces to 1.
        assertEquals("true 0.0 1.0", hurt(stacked, DamageCause.FALL));
        assertEquals("false 4.0 0.0", hurt(new Player("pogo.use"), DamageCause.FALL));
        assertEquals("false 4.0 0.0", hurt(withPogostick(), DamageCause.FALL));
        assertEquals("false 4.0 0.0", hurt(withPogostick("pogo.use"), DamageCause.LAVA));
    }

    @Test
    public void version002SetsTheFallDamageOfPogostickUsers() throws Exception {
        // The test is skipped when the default config has no falldmg-amount key.
        assumeTrue("002 only", Files.readString(config).contains("falldmg-amount"));
        Player player = withPogostick("pogo.use");
        reload(player, "disable-falldamage: false\nfalldmg-amount: 3\n");
        // With fall damage enabled, the amount 3 replaces the hit of 4, and the player still
        // bounces.
        assertEquals("false 3.0 1.0", hurt(player, DamageCause.FALL));
        reload(player, "disable-falldamage: false\nfalldmg-amount: 0\n");
        // An amount of 0 cancels the hit instead.
        assertEquals("true 0.0 1.0", hurt(player, DamageCause.FALL));
        assertEquals("false 4.0 0.0", hurt(new Player(), DamageCause.FALL));
    }
}
