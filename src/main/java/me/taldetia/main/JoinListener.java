package me.taldetia.main;

import me.taldetia.utils.Data;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class JoinListener implements Listener {
	
	@EventHandler
	public void onJoin(ServerConnectEvent e) {
		ProxiedPlayer p = e.getPlayer();
		// Fires on every backend server connect; the check keeps a moderator from being listed twice.
		if(p.hasPermission("taldetia.moderator") && !Data.reportAktiv.contains(p)) {
			Data.reportAktiv.add(p);
		}
	}

}
