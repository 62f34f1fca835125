/*
 * Stand-in for the Import and Ingest servers, which cannot be had here: see ServerStandIn.
 */
package esac.archive.ssa.standin;

import esac.archive.ssa.simport.service.ImportManagementService;
import esac.archive.ssa.simport.service.ImportService;
import esac.archive.ssa.simport.service.util.FileSelectionFilter;

import java.io.File;

/**
 * The Import process: moves files from import/ to ingest/.
 */
public class ImportStandIn extends FolderProcess implements ImportManagementService, ImportService {

	public ImportStandIn(File dataFolder) {
		super(new File(dataFolder, "import"), new File(dataFolder, "ingest"));
	}

	public void startImportProcess() {
		start();
	}

	public void stopImportProcess() {
		stop();
	}

	public Boolean isImportProcessRunning() {
		return isRunning();
	}

	public int queryNumberOfImportedFilesLast5Minutes(FileSelectionFilter filter) {
		return countMoved(5 * MINUTE, filter);
	}

	public int queryNumberOfImportedFilesLast30Minutes(FileSelectionFilter filter) {
		return countMoved(30 * MINUTE, filter);
	}

	public int queryNumberOfImportedFilesLastHour(FileSelectionFilter filter) {
		return countMoved(60 * MINUTE, filter);
	}

	public int queryNumberOfImportedFilesLastDay(FileSelectionFilter filter) {
		return countMoved(24 * 60 * MINUTE, filter);
	}

	public int queryNumberOfImportedFilesLastWeek(FileSelectionFilter filter) {
		return countMoved(7 * 24 * 60 * MINUTE, filter);
	}

	public int queryNumberOfFilesPendingImport(FileSelectionFilter filter) {
		return countPending(filter);
	}
}
