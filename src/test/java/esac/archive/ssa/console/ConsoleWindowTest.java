/*
 * Drives one console window, started once for the class, with no server running. It checks the
 * start-up log and status line, tree selection, the exit confirmation and the memory monitor. The
 * Yes answer to exit is checked in a child JVM that runs this class's main, because accepting exit
 * ends the JVM.
 */
package esac.archive.ssa.console;

import static esac.archive.ssa.console.ConsoleDriver.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start, tree navigation, exit and memory monitor, with no server running.
 */
public class ConsoleWindowTest {

	/**
	 * Shared by every test; the exit test answers No so that the window survives for the others.
	 */
	private static JFrame frame;

	@BeforeClass
	public static void startConsole() throws Exception {
		frame = start();
	}

	@Test
	public void startShowsTitleSettingsAndStatusLine() throws Exception {
		assertEquals("SOHO Monitoring Console [1.0]", frame.getTitle());
		assertTrue(log().startsWith("Management Console Started...\nLogs SohoFile [logs]...\n"
				+ "Product Store Location [data]..."));
		// The status line is the first showing JTextField found depth first.
		assertTrue(find(JTextField.class, null).getText().startsWith("Console started ["));
		assertNotNull(find(JLabel.class, "This console will allow you to start, stop and monitor"));
	}

	@Test
	public void treeSelectionShowsCardAndLogs() throws Exception {
		selectNode("Ingest Process");
		assertNotNull(find(JLabel.class, "Ingest stopped"));
		assertTrue(log().endsWith("\n[Ingest Process] node selected..."));

		selectNode("Import Process");
		assertNotNull(find(JLabel.class, "Import stopped"));
		assertTrue(log().endsWith("\n[Import Process] node selected..."));
	}

	@Test
	public void exitAndCloseBoxAskOnceAndNoKeepsConsole() throws Exception {
		JMenuItem exit = menuItem(frame, "Exit");
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK), exit.getAccelerator());
		// The click is made without waiting, because a waiting click would not return until the
		// modal dialog closed, and the test could then never answer it.
		clickLater(exit);
		assertEquals("Are you sure you want to exit?", answerDialog("Please Confirm", "No"));

		closeBox(frame);
		assertEquals("Are you sure you want to exit?", answerDialog("Please Confirm", "No"));

		// This gives a wrongly repeated question half a second to appear before the check that no
		// dialog is showing.
		Thread.sleep(500);
		for (Window window : Window.getWindows())
			assertFalse("asked again", window instanceof Dialog && window.isShowing());
		assertTrue(frame.isShowing());
	}

	@Test
	public void exitAnsweredYesAsksOnceAndEnds() throws Exception {
		// Runs this class's main in a fresh JVM with the same java and class path, sending its
		// output to target/exit-yes.log.
		Process console = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), ConsoleWindowTest.class.getName())
				.redirectErrorStream(true).redirectOutput(new File("target/exit-yes.log")).start();
		boolean ended = console.waitFor(60, TimeUnit.SECONDS);
		// Kills the child if the wait timed out, so that no console is left running.
		console.destroyForcibly();
		assertTrue("still running", ended);
		// Exit code 1 means main reached System.exit(1), which happens only after a second
		// confirmation dialog showed up.
		assertEquals("asked again", 0, console.exitValue());
	}

	/** Run by exitAnsweredYesAsksOnceAndEnds in a JVM of its own: Exit answered Yes, then fails on a second question. */
	public static void main(String[] args) throws Exception {
		clickLater(menuItem(start(), "Exit"));
		answerDialog("Please Confirm", "Yes");
		// Waits up to 10 seconds (100 tries of 100 ms). If no second dialog comes, this throws,
		// while the Yes answer should already have ended the JVM.
		showingWindow("Please Confirm");
		System.exit(1);
	}

	@Test
	public void memoryMonitorShowsLiveFiguresInOneWindow() throws Exception {
		JMenuItem monitorItem = menuItem(frame, "Memory Monitor");
		// Unlike Exit, which uses Ctrl+X, this item has no accelerator.
		assertNull(monitorItem.getAccelerator());
		// Collecting garbage first makes the reading taken before the allocation low, so the rise
		// below is due to the new array.
		System.gc();
		clickLater(monitorItem);
		Window monitor = showingWindow("Memory Monitor");
		JLabel used = findIn(monitor, JLabel.class, null);
		int usedBefore = usedMegabytes(used);
		// The array is read again at the end, which keeps it reachable while the label is polled.
		byte[] held = new byte[200 * 1024 * 1024];
		// Only 150 of the 200 MB are required, which leaves slack for other memory being freed
		// between readings. waitUntil polls for up to 15 seconds.
		waitUntil(() -> usedMegabytes(used) >= usedBefore + 150);
		assertTrue(used.getText(), usedMegabytes(used) >= usedBefore + 150);
		assertEquals(200 * 1024 * 1024, held.length);

		// After the close box hides the monitor, the menu item must show the same window again,
		// not a new one.
		closeBox(monitor);
		waitUntil(() -> !monitor.isShowing());
		assertFalse(monitor.isShowing());
		clickLater(monitorItem);
		assertSame(monitor, showingWindow("Memory Monitor"));
	}

	private static int usedMegabytes(JLabel used) throws Exception {
		String text = onEdt(() -> used.getText());
		assertTrue(text, text.matches("Used memory: \\d+ MB"));
		// Strips every non-digit, so "Used memory: 42 MB" becomes 42.
		return Integer.parseInt(text.replaceAll("\\D", ""));
	}
}
