/*
 * Starts the proxy once with the jars in target, then feeds it console lines and checks what it
 * prints: "[name] text" for each message a player gets and "name -> server" for each move.
 */
package me.taldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import net.md_5.bungee.BungeeCord;

/**
 * Runs the packaged plug-in in the stand-in proxy and types commands as players. The plug-in's
 * state lasts the whole run, so each test uses its own players and accepts the reports it files.
 */
public class ReportSystemIT {
	
	/**
	 * Shared by every test, so reports and notify settings carry over between them.
	 */
	private static BungeeCord proxy;
	
	@BeforeClass
	public static void start() {
		proxy = BungeeCord.start(new File("target"));
	}
	
	/** What the proxy prints while it runs the console lines. */
	private static String type(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once, so the captured text is complete
		// when read.
		System.setOut(new PrintStream(printed, true));
		try {
			for(String line : lines) {
				proxy.console(line);
			}
		} finally {
			// Restored in finally so a command that throws does not leave later output captured.
			System.setOut(out);
		}
		return printed.toString();
	}
	
	@Test
	public void reportAlertsStaffWithNotificationsOn() {
		type("join Rita lobby", "join Tom bedwars", "join Sam lobby report.see report.notify taldetia.moderator", "Sam /notify on");
		// A report with the reason Lag prints nothing and files no report, as the accept on the
		// next line shows.
		assertEquals("", type("Rita /report Tom Lag"));
		assertTrue(type("Sam /accept Tom").contains("bereits bearbeitet"));
		assertTrue(type("Rita /report Nobody Hacking").contains("[Rita] [Report] Der Spieler ist nicht online!"));
		assertTrue(type("Rita /report Tom").contains("[Rita] [Report] Bitte benutze /report [Spieler]"));
		
		String out = type("Rita /report Tom hacking");
		assertTrue(out.contains("[Rita] [Report] Du hast den Spieler Tom erfolgreich reportet!"));
		// The reason comes back upper-cased, and the last line carries a click that runs /accept
		// Tom.
		assertTrue(out.contains("[Sam] Spieler: Tom\n[Sam] Reporter: Rita\n[Sam] Grund: HACKING\n[Sam] Server: bedwars\n"
				+ "[Sam] Klicke HIER um den Report zu bearbeiten! (click: /accept Tom)\n"));
		// Accepting moves Sam to Tom's server and closes this report.
		assertTrue(type("Sam /accept Tom").contains("Sam -> bedwars"));
	}
	
	@Test
	public void notifyTogglesAlerts() {
		type("join Nina lobby report.notify", "join Otto lobby");
		assertEquals("[Nina] [Report] Du bekommst nun wieder Benachrichtigungen!\n", type("Nina /notify on"));
		// ON counts as on, so the second call finds notify already on.
		assertEquals("[Nina] [Report] Notify ist bereits on!\n", type("Nina /notify ON"));
		assertEquals("[Nina] [Report] Du bekommst nun keine Nachrichten mehr!\n", type("Nina /notify off"));
		assertEquals("[Nina] [Report] Notify ist bereits off!\n", type("Nina /notify off"));
		assertEquals("[Nina] [Report] Benutze /notify <on, off>\n", type("Nina /notify"));
		// Otto lacks report.notify.
		assertEquals("[Otto] [Report] Dazu hast du keine Rechte!\n", type("Otto /notify on"));
	}
	
	@Test
	public void acceptSendsModeratorToTargetAndClosesReport() {
		type("join Rolf lobby", "join Mia skywars", "join Max lobby taldetia.moderator", "Rolf /report Mia Teaming");
		// The exact output: the move, then the spectate hint.
		assertEquals("Max -> skywars\n[Max] [Report] /spec [Spieler]\n", type("Max /accept Mia"));
		assertTrue(type("Max /accept Mia").contains("Der Report wird bereits bearbeitet oder ist nicht mehr vorhanden!"));
		assertTrue(type("Max /accept Nobody").contains("Der Spieler ist nicht mehr online!"));
		assertTrue(type("Rolf /accept Mia").contains("Dazu hast du keine Rechte!"));
		assertTrue(type("Max /accept").contains("Benutze /accept [Spieler]"));
	}
	
	@Test
	public void infoListsOpenReports() {
		type("join Lea lobby", "join Jan lobby", "join Kai lobby", "join Ida lobby report.see taldetia.moderator",
				"Lea /report Jan Hacking", "Lea /report Kai Werbung");
		// Expects names in the order the reports were filed.
		assertEquals("[Ida] [Report] Offene Reports: Jan, Kai\n", type("Ida /info"));
		type("Ida /accept Jan");
		assertEquals("[Ida] [Report] Offene Reports: Kai\n", type("Ida /info"));
		type("Ida /accept Kai");
		assertEquals("[Ida] [Report] Es gibt keine offenen Reports!\n", type("Ida /info"));
		assertEquals("[Lea] [Report] Dazu hast du keine Rechte!\n", type("Lea /info"));
	}
	
	@Test
	public void joiningModeratorGetsEachAlertOnceUntilNotifyOff() {
		type("join Xena lobby", "join Yves bedwars", "join Vera lobby report.see report.notify taldetia.moderator", "join Walt lobby report.see");
		String out = type("Xena /report Yves Hacking");
		// Splitting with limit -1 keeps trailing empty parts, so parts minus one counts the
		// alerts: one alert gives two parts, 1.
		assertEquals(1, out.split("\\[Vera\\] Spieler: Yves", -1).length - 1);
		// Walt has report.see but not report.notify, so he gets no alert.
		assertFalse(out.contains("[Walt]"));
		type("Vera /accept Yves", "Vera /notify off");
		assertFalse(type("Xena /report Yves Sonstiges").contains("[Vera]"));
		// Closes the second report so no open report for Yves is left.
		type("Vera /accept Yves");
	}
	
}
