/*
 * Lets a player holding report.notify opt in or out of report broadcasts by adding or removing
 * themselves in Data.reportAktiv, the collection CMD_Report iterates when it sends out a new
 * report. The argument is matched case-insensitively, and only on and off are acted on.
 */
package me.taldetia.commands;

import me.taldetia.utils.Data;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Notify extends Command{
	
	public CMD_Notify(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// Console and other non-player senders get no reply.
		if(!(sender instanceof ProxiedPlayer)) return;
		ProxiedPlayer p = (ProxiedPlayer)sender;
		if(p.hasPermission("report.notify")) {
			
			if(args.length == 1) {
				
				if(args[0].equalsIgnoreCase("on")) {
					
					if(!Data.reportAktiv.contains(p)) {
						
						Data.reportAktiv.add(p);
						p.sendMessage(new TextComponent(Data.pr + "§7Du bekommst nun wieder Benachrichtigungen!"));
						
					} else {
						
						p.sendMessage(new TextComponent(Data.pr + "§7Notify ist bereits on!"));
						
					}
					
				} else if(args[0].equalsIgnoreCase("off")) {
					
					if(Data.reportAktiv.contains(p)) {
						
						Data.reportAktiv.remove(p);
						p.sendMessage(new TextComponent(Data.pr + "§7Du bekommst nun keine Nachrichten mehr!"));
						
					}else {
						
						p.sendMessage(new TextComponent(Data.pr + "§7Notify ist bereits off!"));
						
					}
					
				}
				
			} else {
				
				p.sendMessage(new TextComponent(Data.pr + "§7Benutze /notify <on, off>"));
				
			}
			
		} else {
			
			p.sendMessage(new TextComponent(Data.noPerm));
			
		}
		
	}

}
