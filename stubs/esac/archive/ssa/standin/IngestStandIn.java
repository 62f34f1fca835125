/*
 * Stand-in for the Import and Ingest servers, which cannot be had here: see ServerStandIn.
 */
package esac.archive.ssa.standin;

import esac.archive.ssa.ingest.service.IngestManagementService;
import esac.archive.ssa.ingest.service.IngestService;
import esac.archive.ssa.ingest.service.util.FileSelectionFilter;

import java.io.File;

/**
 * The Ingest process: moves files from ingest/ to archive/.
 */
public class IngestStandIn extends FolderProcess implements IngestManagementService, IngestService {

	public IngestStandIn(File dataFolder) {
		super(new File(dataFolder, "ingest"), new File(dataFolder, "archive"));
	}

	public void startIngestProcess() {
		start();
	}

	public void stopIngestProcess() {
		stop();
	}

	public Boolean isIngestProcessRunning() {
		return isRunning();
	}

	public int queryNumberOfIngestedFilesLast5Minutes(FileSelectionFilter filter) {
		return countMoved(5 * MINUTE, filter);
	}

	public int queryNumberOfIngestedFilesLast30Minutes(FileSelectionFilter filter) {
		return countMoved(30 * MINUTE, filter);
	}

	public int queryNumberOfIngestedFilesLastHour(FileSelectionFilter filter) {
		return countMoved(60 * MINUTE, filter);
	}

	public int queryNumberOfIngestedFilesLastDay(FileSelectionFilter filter) {
		return countMoved(24 * 60 * MINUTE, filter);
	}

	public int queryNumberOfIngestedFilesLastWeek(FileSelectionFilter filter) {
		return countMoved(7 * 24 * 60 * MINUTE, filter);
	}

	public int queryNumberOfFilesPendingIngestion(FileSelectionFilter filter) {
		return countPending(filter);
	}
}
