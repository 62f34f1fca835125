package esac.archive.ssa.simport.service;

/**
 * Starts, stops and reports the Import process on the Import server.
 */
public interface ImportManagementService {

	void startImportProcess();

	void stopImportProcess();

	/**
	 * Returns a boxed Boolean, so a null result throws when unboxed.
	 */
	Boolean isImportProcessRunning();
}
