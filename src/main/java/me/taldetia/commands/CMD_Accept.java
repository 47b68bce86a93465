/*
 * Lets a player holding taldetia.moderator claim an open report. The named player must be online
 * and still in Data.reports; the moderator is then connected to that player's server and the entry
 * is removed, so a second /accept for the same name gets the already-handled message. CMD_Report
 * builds the clickable line that runs this command.
 */
package me.taldetia.commands;

import me.taldetia.utils.Data;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Accept extends Command{
	
	/**
	 * The command name is fixed here, while the other commands take their name from the caller.
	 */
	public CMD_Accept() {
		super("accept");
}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if(!(sender instanceof ProxiedPlayer)) return;
		ProxiedPlayer p = (ProxiedPlayer)sender;
		if(p.hasPermission("taldetia.moderator")) {
			
			if(args.length == 1) {
				
				ProxiedPlayer tar = ProxyServer.getInstance().getPlayer(args[0]);
				
				if(tar != null) {
					
					if(Data.reports.contains(tar)) {
						
						p.connect(tar.getServer().getInfo());
						Data.reports.remove(tar);
						p.sendMessage(new TextComponent(Data.pr + "§7/spec [Spieler]"));
						
						
					} else {		
						
						p.sendMessage(new TextComponent(Data.pr + "§7Der Report wird bereits bearbeitet oder ist nicht mehr vorhanden!"));
						
					}
					
				} else {
					
					p.sendMessage(new TextComponent(Data.pr + "§7Der Spieler ist nicht mehr online!"));
					
				}
			
			} else {
				
				p.sendMessage(new TextComponent(Data.pr + "§7Benutze /accept [Spieler]"));
				
			}
			
		} else {
			
			p.sendMessage(new TextComponent(Data.noPerm));
			
		}
		
	}

}
