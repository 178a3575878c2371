// Stand-in for a Bukkit server: loads a plug-in, routes commands and events, keeps recipes.
package org.bukkit;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Path pluginsFolder;
    public final List<ShapedRecipe> recipes = new ArrayList<>();
    JavaPlugin plugin;
    final List<Listener> listeners = new ArrayList<>();

    public Server(Path pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public JavaPlugin load(Path jarOrClasses) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jarOrClasses.toUri().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new Yaml().loadAs(loader.findResource("plugin.yml").openStream(), PluginDescriptionFile.class);
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.description = description;
        plugin.onEnable();
        return plugin;
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plug-in argument is ignored here, while Bukkit ties each listener to its plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Handlers run in registration order, with none of Bukkit's EventPriority ordering.
     */
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /**
     * A false from onCommand sends no usage message here, while Bukkit sends the usage from
     * plugin.yml.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        return ((Map<?, ?>) plugin.description.get("commands")).containsKey(words[0])
                && plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void addRecipe(ShapedRecipe recipe) {
        recipes.add(recipe);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of("plugins"));
        JavaPlugin plugin = server.load(Path.of(args[0]));
        Player player = new Player("pogo.use");
        server.dispatchCommand(player, "pogo");
        server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK));
        System.out.println("Player holds " + player.getItemInHand() + ", leaps: velocity " + player.velocity.y);
        player.velocity.y = -1;
        EntityDamageEvent fall = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL, 5);
        server.callEvent(fall);
        System.out.println("lands: damage " + fall.damage + ", cancelled " + fall.cancelled + ", velocity " + player.velocity.y);
        server.dispatchCommand(player, "ps reload");
        plugin.onDisable();
    }
}
