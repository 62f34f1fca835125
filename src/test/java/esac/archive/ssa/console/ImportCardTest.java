/*
 * Runs the shared card tests on Import, using the import source folder.
 */
package esac.archive.ssa.console;

public class ImportCardTest extends ProcessCardTestBase {

	public ImportCardTest() {
		super("Import", "import", "imported");
	}
}
