/*
 * Runs the shared card tests on Ingest, using the ingest source folder.
 */
package esac.archive.ssa.console;

public class IngestCardTest extends ProcessCardTestBase {

	public IngestCardTest() {
		super("Ingest", "ingest", "ingested");
	}
}
