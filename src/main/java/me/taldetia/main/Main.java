/*
 * Enables the report plugin by registering four command objects and the join listener with the
 * proxy's plugin manager, all tied to this plugin instance.
 */
package me.taldetia.main;

import me.taldetia.commands.CMD_Accept;
import me.taldetia.commands.CMD_Info;
import me.taldetia.commands.CMD_Notify;
import me.taldetia.commands.CMD_Report;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin {
	
	@Override
	public void onEnable() {
		
		System.out.println("Report-System by ExampleDev");
		
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new CMD_Accept());
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new CMD_Notify("notify"));
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new CMD_Report("report"));
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new CMD_Info("info"));
		// The listener adds each player holding the moderator permission to Data.reportAktiv on
		// every backend server connect.
		BungeeCord.getInstance().getPluginManager().registerListener(this, new JoinListener());
		
	}

}
