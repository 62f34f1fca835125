package esac.archive.ssa.simport.service;

import esac.archive.ssa.simport.service.util.FileSelectionFilter;

/**
 * Counts, for the file types the filter selects, the files imported in a time window and the
 * files waiting for import.
 */
public interface ImportService {

	/**
	 * This takes the Import subclass of the filter, so an Ingest filter cannot be passed here
	 * although it has the same flags.
	 */
	int queryNumberOfImportedFilesLast5Minutes(FileSelectionFilter filter);

	int queryNumberOfImportedFilesLast30Minutes(FileSelectionFilter filter);

	int queryNumberOfImportedFilesLastHour(FileSelectionFilter filter);

	int queryNumberOfImportedFilesLastDay(FileSelectionFilter filter);

	int queryNumberOfImportedFilesLastWeek(FileSelectionFilter filter);

	/**
	 * This counts files still waiting, unlike the counts above, which cover past time windows.
	 */
	int queryNumberOfFilesPendingImport(FileSelectionFilter filter);
}
