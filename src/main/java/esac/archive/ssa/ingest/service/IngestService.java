package esac.archive.ssa.ingest.service;

import esac.archive.ssa.ingest.service.util.FileSelectionFilter;

/**
 * Counts, for the file types the filter selects, the files ingested in a time window and the
 * files waiting for ingestion.
 */
public interface IngestService {

	/**
	 * The filter is passed by value to the server over RMI, so FileSelectionFilter must stay
	 * Serializable.
	 */
	int queryNumberOfIngestedFilesLast5Minutes(FileSelectionFilter filter);

	int queryNumberOfIngestedFilesLast30Minutes(FileSelectionFilter filter);

	int queryNumberOfIngestedFilesLastHour(FileSelectionFilter filter);

	int queryNumberOfIngestedFilesLastDay(FileSelectionFilter filter);

	int queryNumberOfIngestedFilesLastWeek(FileSelectionFilter filter);

	/**
	 * This counts files still waiting, unlike the counts above, which cover past time windows.
	 */
	int queryNumberOfFilesPendingIngestion(FileSelectionFilter filter);
}
