/*
 * Runs the same process-card checks for whichever process a subclass names, against ServerStandIn
 * on a temporary data folder, with the console driven through its window. One test goes through
 * Start, Stop, Reconnect and both Help dialogs, matching labels and the end of the log. The other
 * places files under the source folder and follows their counts through the statistics table.
 */
package esac.archive.ssa.console;

import static esac.archive.ssa.console.ConsoleDriver.*;
import static org.junit.Assert.*;

import esac.archive.ssa.standin.ServerStandIn;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Process control and statistics of one card, against the server stand-in on a temporary data
 * folder.
 */
public abstract class ProcessCardTestBase {

	/**
	 * As a class rule, the folder exists before startServerAndConsole uses it and is removed after
	 * the class.
	 */
	@ClassRule
	public static TemporaryFolder data = new TemporaryFolder();

	private String process;
	private String sourceFolder;
	private String handled;

	/**
	 * process labels the node, the status texts and the log lines. sourceFolder is the folder
	 * under the data root that the server reads, and handled ends the count cells, as in "3 files
	 * imported".
	 */
	protected ProcessCardTestBase(String process, String sourceFolder, String handled) {
		this.process = process;
		this.sourceFolder = sourceFolder;
		this.handled = handled;
	}

	@BeforeClass
	public static void startServerAndConsole() throws Exception {
		// The server starts first, so that the console's start-up status check can reach it.
		ServerStandIn.start(data.getRoot());
		start();
	}

	@Test
	public void startStopReconnectAndHelp() throws Exception {
		selectNode(process + " Process");
		assertNotNull(find(JLabel.class, process + " stopped"));

		click("Start");
		assertNotNull(find(JLabel.class, process + " running"));
		assertTrue(log().endsWith("[" + process + " process] Starting...\n[" + process + " process] Running."));
		click("Stop");
		assertNotNull(find(JLabel.class, process + " stopped"));
		assertTrue(log().endsWith("[" + process + " process] Stopping...\n[" + process + " process] Stopped."));
		click("Reconnect");
		assertTrue(log().endsWith("RMI connection with " + process + " successful!!...\n"));

		AbstractButton reconnect = find(AbstractButton.class, "Reconnect");
		// Help is looked up inside Reconnect's container to reach the Help button of the actions
		// box.
		clickLater(findIn(reconnect.getParent(), AbstractButton.class, "Help"));
		assertTrue(answerDialog(process + " Actions Help", "OK").contains("try the button \"Reconnect\""));
		// The first Help is the status box's.
		clickLater(find(AbstractButton.class, "Help"));
		assertTrue(answerDialog(process + " Actions Help", "OK").contains("start/stop the " + process + " system"));
	}

	@Test
	public void statisticsCountTheTickedTypes() throws Exception {
		// Two eit files and one coronalImage file let the type filters below give different
		// counts.
		for (String name : new String[] {"eit/a.fits", "eit/b.fits", "coronalImage/c.fits"}) {
			File file = new File(data.getRoot(), sourceFolder + "/" + name);
			file.getParentFile().mkdirs();
			assertTrue(file.createNewFile());
		}
		selectNode(process + " Process");
		// Row 6 holds the pending count, and rows 0 to 4 hold the time windows.
		assertEquals("3 files", filesCell(6));

		click("Start");
		// The server moves one file a second, so the three files are gone in about three seconds;
		// waitUntil allows 15.
		waitUntil(() -> filesCell(6).equals("0 files"));
		click("Stop");
		click("Refresh Data");
		for (int row = 0; row < 5; row++)
			assertEquals("3 files " + handled, filesCell(row));
		assertEquals("0 files", filesCell(6));

		// The trailing space is part of the button text, which is matched exactly.
		click("Eit ");
		// A count of 1 shows that only the coronalImage file is still counted once Eit is clicked.
		assertEquals("1 files " + handled, filesCell(0));
		// The first None is the Non-Science one, which unticks Real Time (coronalImage).
		click("None");
		assertEquals("0 files " + handled, filesCell(4));
		// A count of 1 shows that All ticks coronalImage again but leaves eit unticked.
		click("All");
		assertEquals("1 files " + handled, filesCell(4));
	}
}
