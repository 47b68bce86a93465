/*
 * Stand-in for the BungeeCord proxy, which no registry serves (only its API is). It loads every
 * plug-in jar in its plugins folder (the first argument, "plugins" by default) with the API's own
 * PluginManager, then reads a console on standard input, one line a step:
 *   join <player> <server> [permission ...]   the player comes online there, or moves there
 *   <player> /<command> [args ...]            the player types a command
 * Each message a player receives prints as "[<player>] <text>"; end of input stops the proxy.
 * Players, servers and the config only have the members that the plug-in and the API call; every
 * other member throws UnsupportedOperationException.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {
	
	private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, ServerInfo> servers = new TreeMap<>();
	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager = new PluginManager(this);
	private final ProxyConfig config = fake(ProxyConfig.class, "config", Map.of("isLogCommands", a -> false));
	private final File pluginsFolder;
	
	public BungeeCord(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}
	
	public static BungeeCord getInstance() {
		return (BungeeCord)ProxyServer.getInstance();
	}
	
	public static void main(String[] args) throws IOException {
		BungeeCord proxy = start(new File(args.length > 0 ? args[0] : "plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			proxy.console(line);
		}
	}
	
	/** Loads and enables every plug-in jar in the folder, as the proxy does on start. */
	public static BungeeCord start(File pluginsFolder) {
		BungeeCord proxy = new BungeeCord(pluginsFolder);
		ProxyServer.setInstance(proxy);
		proxy.pluginManager.detectPlugins(pluginsFolder);
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		return proxy;
	}
	
	/** Runs one console line: a join, or a command that a player types. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		if(words.length >= 3 && words[0].equals("join")) {
			Player p = players.computeIfAbsent(words[1], name -> new Player(name, new HashSet<>(Arrays.asList(words).subList(3, words.length))));
			p.connect(servers.computeIfAbsent(words[2], name -> fake(ServerInfo.class, name, Map.of("getName", a -> name))));
		} else if(words.length >= 2 && words[1].startsWith("/") && players.containsKey(words[0])) {
			pluginManager.dispatchCommand(players.get(words[0]).proxied, String.join(" ", words).substring(words[0].length() + 2));
		}
	}
	
	/** An online player: its name, which is also its display name, its permissions, the messages it received and its server. */
	private class Player {
		
		final String name;
		final Set<String> permissions;
		final List<String> messages = new ArrayList<>();
		final ProxiedPlayer proxied;
		ServerInfo server;
		
		Player(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
			this.proxied = fake(ProxiedPlayer.class, name, Map.of(
					"getName", a -> name,
					"getDisplayName", a -> name,
					"hasPermission", a -> permissions.contains(a[0]),
					"getServer", a -> fake(Server.class, name + "@" + server.getName(), Map.of("getInfo", b -> server)),
					"connect", a -> connect((ServerInfo)a[0]),
					"sendMessage", a -> receive((BaseComponent)a[0])));
		}
		
		/** Fires ServerConnectEvent, as the proxy does on every server connect, and moves to its target unless it was cancelled. */
		Void connect(ServerInfo target) {
			ServerConnectEvent event = pluginManager.callEvent(new ServerConnectEvent(proxied, target));
			if(!event.isCancelled()) {
				server = event.getTarget();
				System.out.println(name + " -> " + server.getName());
			}
			return null;
		}
		
		Void receive(BaseComponent message) {
			String text = text(message);
			messages.add(text);
			System.out.println("[" + name + "] " + text);
			return null;
		}
		
	}
	
	/** The plain text of each part, followed by the command that a click on it runs. */
	private static String text(BaseComponent part) {
		String text = part instanceof TextComponent ? ChatColor.stripColor(((TextComponent)part).getText()) : "";
		ClickEvent click = part.getClickEvent();
		if(click != null && click.getAction() == ClickEvent.Action.RUN_COMMAND) {
			text += " (click: " + click.getValue() + ")";
		}
		for(BaseComponent extra : part.getExtra() != null ? part.getExtra() : List.<BaseComponent>of()) {
			text += text(extra);
		}
		return text;
	}
	
	/** An object of the interface that answers the named members, and equals only itself. */
	private static <T> T fake(Class<T> type, String name, Map<String, Function<Object[], Object>> members) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
			switch(method.getName()) {
			case "equals": return self == args[0];
			case "hashCode": return System.identityHashCode(self);
			case "toString": return name;
			}
			if(!members.containsKey(method.getName())) {
				throw new UnsupportedOperationException(method.getName());
			}
			return members.get(method.getName()).apply(args);
		}));
	}
	
	@Override public PluginManager getPluginManager() { return pluginManager; }
	@Override public Logger getLogger() { return logger; }
	@Override public File getPluginsFolder() { return pluginsFolder; }
	@Override public ProxyConfig getConfig() { return config; }
	@Override public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
	
	@Override public ProxiedPlayer getPlayer(String name) {
		Player p = players.get(name);
		return p != null ? p.proxied : null;
	}
	
	@Override public String getName() { throw new UnsupportedOperationException(); }
	@Override public String getVersion() { throw new UnsupportedOperationException(); }
	@Override public String getTranslation(String name, Object... args) { throw new UnsupportedOperationException(); }
	@Override public Collection<ProxiedPlayer> getPlayers() { throw new UnsupportedOperationException(); }
	@Override public ProxiedPlayer getPlayer(UUID uuid) { throw new UnsupportedOperationException(); }
	@Override public Map<String, ServerInfo> getServers() { throw new UnsupportedOperationException(); }
	@Override public ServerInfo getServerInfo(String name) { throw new UnsupportedOperationException(); }
	@Override public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
	@Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
	@Override public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
	@Override public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
	@Override public void stop() { throw new UnsupportedOperationException(); }
	@Override public void stop(String reason) { throw new UnsupportedOperationException(); }
	@Override public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
	@Override public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
	@Override public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
	@Override public String getGameVersion() { throw new UnsupportedOperationException(); }
	@Override public int getProtocolVersion() { throw new UnsupportedOperationException(); }
	@Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
	@Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
	@Override public CommandSender getConsole() { throw new UnsupportedOperationException(); }
	@Override public TaskScheduler getScheduler() { throw new UnsupportedOperationException(); }
	@Override public int getOnlineCount() { throw new UnsupportedOperationException(); }
	@Override public void broadcast(String message) { throw new UnsupportedOperationException(); }
	@Override public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
	@Override public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
	@Override public Collection<ProxiedPlayer> matchPlayer(String match) { throw new UnsupportedOperationException(); }
	@Override public Title createTitle() { throw new UnsupportedOperationException(); }
	@Override public Unsafe unsafe() { throw new UnsupportedOperationException(); }

}
