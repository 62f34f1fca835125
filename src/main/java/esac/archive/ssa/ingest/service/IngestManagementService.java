package esac.archive.ssa.ingest.service;

/**
 * Starts, stops and reports the Ingest process on the Ingest server.
 */
public interface IngestManagementService {

	void startIngestProcess();

	void stopIngestProcess();

	/**
	 * Returns a boxed Boolean, so a null result throws when unboxed.
	 */
	Boolean isIngestProcessRunning();
}
