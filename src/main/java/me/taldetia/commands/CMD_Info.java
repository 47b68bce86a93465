/*
 * Answers a report.see holder with every reported player's name in one line, or a no-reports line
 * when Data.reports is empty; anyone else gets Data.noPerm.
 */
package me.taldetia.commands;

import me.taldetia.utils.Data;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Lists the open reports, the players in Data.reports that no moderator has accepted yet.
 */
public class CMD_Info extends Command{
	
	public CMD_Info(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if(sender.hasPermission("report.see")) {
			
			if(!Data.reports.isEmpty()) {
				
				String names = "";
				for(ProxiedPlayer all : Data.reports) {
					
					// The separator goes only before the second and later names, so Jan then Kai
					// gives "Jan§7, §6Kai" with no leading comma.
					names += (names.isEmpty() ? "" : "§7, §6") + all.getName();
					
				}
				sender.sendMessage(new TextComponent(Data.pr + "§7Offene Reports: §6" + names));
				
			} else {
				
				sender.sendMessage(new TextComponent(Data.pr + "§7Es gibt keine offenen Reports!"));
				
			}
			
		} else {
			
			sender.sendMessage(new TextComponent(Data.noPerm));
			
		}
		
	}

}
