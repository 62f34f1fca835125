/*
 * Starts the console with no server listening and checks that both start-up status checks, the
 * statistics table and Start report the refusal. It then starts ServerStandIn and checks that each
 * card's Reconnect brings back its status and counts.
 */
package esac.archive.ssa.console;

import static esac.archive.ssa.console.ConsoleDriver.*;
import static org.junit.Assert.*;

import esac.archive.ssa.standin.ServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerUnreachableTest {

	/**
	 * A fresh folder for this test, handed to ServerStandIn once it is started.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void cardsReportRefusalUntilReconnectFindsTheServer() throws Exception {
		start();
		assertTrue(log().contains("[Import process] Status check FAILED!\n\nRMI connection with Import refused!!...\n"));
		assertTrue(log().contains("[Ingest process] Status check FAILED!\n\nRMI connection with Ingest refused!!...\n"));
		selectNode("Import Process");
		assertEquals("<<disconnected from server>>", filesCell(0));
		click("Start");
		assertTrue(log().endsWith("[Import process] Start FAILED!\n\nRMI connection with Import refused!!...\n"));
		// With no server yet, Reconnect appends a second refusal after the failed Start.
		click("Reconnect");
		assertTrue(log().endsWith("[Import Process] node selected...\n[Import process] Start FAILED!\n\n"
				+ "RMI connection with Import refused!!...\n\n\nRMI connection with Import refused!!...\n"));

		// Started mid-test, so the already running console must find it through Reconnect alone.
		ServerStandIn.start(data.getRoot());
		click("Reconnect");
		assertTrue(log().endsWith("[Import process] Stopped.\n\nRMI connection with Import successful!!...\n"));
		// The count is 0 because the new data folder holds no files.
		assertEquals("0 files imported", filesCell(0));
		selectNode("Ingest Process");
		// The Ingest card's Reconnect must log its own success line.
		click("Reconnect");
		assertTrue(log().endsWith("[Ingest process] Stopped.\n\nRMI connection with Ingest successful!!...\n"));
		assertEquals("0 files ingested", filesCell(0));
	}
}
