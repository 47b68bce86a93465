/*
 * Handles /report <player> <reason> from players. It resolves the target among online players, and
 * for each of the five accepted reasons it confirms to the reporter, adds the target to
 * Data.reports and sends a framed notice to each player in Data.reportAktiv who also holds
 * report.see. The notice ends with a clickable line that runs /accept with the typed name, which
 * CMD_Accept uses to look the target up again and claim the report. The five reason branches
 * differ only in the reason label shown.
 */
package me.taldetia.commands;

import me.taldetia.utils.Data;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Report extends Command{
	
	/**
	 * The name is supplied by the caller rather than fixed here.
	 */
	public CMD_Report(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// Non-player senders are ignored with no reply.
		if(sender instanceof ProxiedPlayer) {
			
			ProxiedPlayer p = (ProxiedPlayer)sender;
			
			// Exactly two arguments are required; a reason with extra words falls to the usage
			// message at the end.
			if(args.length == 2) {
				
				ProxiedPlayer tar = ProxyServer.getInstance().getPlayer(args[0]);
				
				// An offline or unknown name stops here before anything is recorded.
				if(tar == null) {
					
					p.sendMessage(new TextComponent(Data.pr + "§7Der Spieler ist nicht online!"));
					return;
					
				}
				
				// Reasons are compared case-insensitively, so hacking and HACKING both land here;
				// a reason outside the five matches no branch, and the command ends without any
				// reply or record.
				if(args[1].equalsIgnoreCase("Hacking")) {
					
					p.sendMessage(new TextComponent(Data.pr + "§7Du hast den Spieler §6" + tar.getDisplayName() + " §7erfolgreich reportet!"));
					// The target is added on every report with no check for an existing entry, and
					// CMD_Accept removes it again when a moderator claims it.
					Data.reports.add(tar);
					
					// Only staff who switched notify on through CMD_Notify are iterated, and the
					// permission check below narrows them further, so a player in the collection
					// without report.see sees nothing.
					for(ProxiedPlayer all : Data.reportAktiv) {
						
						if(all.hasPermission("report.see")) {
							
							TextComponent msg = new TextComponent("§7Klicke HIER um den Report zu bearbeiten!");
							
							msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§cVerbinden").create()));
							// The click runs /accept with args[0] as typed rather than
							// tar.getName(), and CMD_Accept resolves it with getPlayer again when
							// clicked, so the target must still be online then.
							msg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/accept " + args[0]));
							
							all.sendMessage(new TextComponent("§7==========================="));
							all.sendMessage(new TextComponent("§7Spieler: §6" + tar.getName()));
							all.sendMessage(new TextComponent("§7Reporter: §6" + p.getName()));
							all.sendMessage(new TextComponent("§7Grund: §6HACKING"));
							// Shows the target's current server, which is where CMD_Accept will
							// send the moderator.
							all.sendMessage(new TextComponent("§7Server: §6" + tar.getServer().getInfo().getName()));
							all.sendMessage(new TextComponent(msg));
							all.sendMessage(new TextComponent("§7==========================="));
							
						}
						
					}
					
				} else if(args[1].equalsIgnoreCase("Teaming")) {
					
					// Same flow as the Hacking branch; only the reason label sent to staff
					// differs.
					p.sendMessage(new TextComponent(Data.pr + "§7Du hast den Spieler §6" + tar.getDisplayName() + " §7erfolgreich reportet!"));
					Data.reports.add(tar);
					
					
					for(ProxiedPlayer all : Data.reportAktiv) {
						
						if(all.hasPermission("report.see")) {
							
							TextComponent msg = new TextComponent("§7Klicke HIER um den Report zu bearbeiten!");
							
							msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§cVerbinden").create()));
							msg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/accept " + args[0]));
							
							all.sendMessage(new TextComponent("§7==========================="));
							all.sendMessage(new TextComponent("§7Spieler: §6" + tar.getName()));
							all.sendMessage(new TextComponent("§7Reporter: §6" + p.getName()));
							all.sendMessage(new TextComponent("§7Grund: §6TEAMING"));
							all.sendMessage(new TextComponent("§7Server: §6" + tar.getServer().getInfo().getName()));
							all.sendMessage(new TextComponent(msg));
							all.sendMessage(new TextComponent("§7==========================="));
							
						}
						
					}
					
				} else if(args[1].equalsIgnoreCase("Beleidigung")) {
					
					// Beleidigung follows the same steps; a change to the notice layout has to be
					// repeated in all five branches to keep them alike.
					p.sendMessage(new TextComponent(Data.pr + "§7Du hast den Spieler §6" + tar.getDisplayName() + " §7erfolgreich reportet!"));
					Data.reports.add(tar);
					
					for(ProxiedPlayer all : Data.reportAktiv) {
						
						if(all.hasPermission("report.see")) {
							
							TextComponent msg = new TextComponent("§7Klicke HIER um den Report zu bearbeiten!");
							
							msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§cVerbinden").create()));
							msg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/accept " + args[0]));
							
							all.sendMessage(new TextComponent("§7==========================="));
							all.sendMessage(new TextComponent("§7Spieler: §6" + tar.getName()));
							all.sendMessage(new TextComponent("§7Reporter: §6" + p.getName()));
							all.sendMessage(new TextComponent("§7Grund: §6BELEIDIGUNG"));
							all.sendMessage(new TextComponent("§7Server: §6" + tar.getServer().getInfo().getName()));
							all.sendMessage(new TextComponent(msg));
							all.sendMessage(new TextComponent("§7==========================="));
							
						}
						
					}
					
				} else if(args[1].equalsIgnoreCase("Werbung")) {
					
					// Same steps, with the Werbung label.
					p.sendMessage(new TextComponent(Data.pr + "§7Du hast den Spieler §6" + tar.getDisplayName() + " §7erfolgreich reportet!"));
					Data.reports.add(tar);
					
					for(ProxiedPlayer all : Data.reportAktiv) {
						
						if(all.hasPermission("report.see")) {
							
							TextComponent msg = new TextComponent("§7Klicke HIER um den Report zu bearbeiten!");
							
							msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§cVerbinden").create()));
							msg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/accept " + args[0]));
							
							all.sendMessage(new TextComponent("§7==========================="));
							all.sendMessage(new TextComponent("§7Spieler: §6" + tar.getName()));
							all.sendMessage(new TextComponent("§7Reporter: §6" + p.getName()));
							all.sendMessage(new TextComponent("§7Grund: §6WERBUNG"));
							all.sendMessage(new TextComponent("§7Server: §6" + tar.getServer().getInfo().getName()));
							all.sendMessage(new TextComponent(msg));
							all.sendMessage(new TextComponent("§7==========================="));
							
						}
						
					}
					
				} else if(args[1].equalsIgnoreCase("Sonstiges")) {
					
					// Sonstiges is the last accepted reason and records the report like the
					// others.
					p.sendMessage(new TextComponent(Data.pr + "§7Du hast den Spieler §6" + tar.getDisplayName() + " §7erfolgreich reportet!"));
					Data.reports.add(tar);
					
					for(ProxiedPlayer all : Data.reportAktiv) {
						
						if(all.hasPermission("report.see")) {
							
							TextComponent msg = new TextComponent("§7Klicke HIER um den Report zu bearbeiten!");
							
							msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§cVerbinden").create()));
							msg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/accept " + args[0]));
							
							all.sendMessage(new TextComponent("§7==========================="));
							all.sendMessage(new TextComponent("§7Spieler: §6" + tar.getName()));
							all.sendMessage(new TextComponent("§7Reporter: §6" + p.getName()));
							all.sendMessage(new TextComponent("§7Grund: §6SONSTIGES"));
							all.sendMessage(new TextComponent("§7Server: §6" + tar.getServer().getInfo().getName()));
							all.sendMessage(new TextComponent(msg));
							all.sendMessage(new TextComponent("§7==========================="));
							
						}
						
					}
					
				}
				
			} else {
				
				// Reached for any argument count other than two; the reason list shown here
				// matches the labels the branches above accept.
				p.sendMessage(new TextComponent(Data.pr + "§7Bitte benutze /report [Spieler] [Hacking, Teaming, Werbung, Beleidigung, Sonstiges]"));
				
			}
			
		}
		
	}

}
