/*
 * Holds process-wide static state in copy-on-write lists, so threads can iterate them while others
 * add or remove entries.
 */
package me.taldetia.utils;

import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Data {
	
	public static CopyOnWriteArrayList<ProxiedPlayer> reportAktiv = new CopyOnWriteArrayList<ProxiedPlayer>();
	public static CopyOnWriteArrayList<ProxiedPlayer> reports = new CopyOnWriteArrayList<ProxiedPlayer>();
	public static String pr = "§7[§cReport§7] ";
	/**
	 * This message is built once from pr when the class loads, so reassigning pr afterwards does
	 * not change it.
	 */
	public static String noPerm = pr + "§7Dazu hast du keine Rechte!";

}
