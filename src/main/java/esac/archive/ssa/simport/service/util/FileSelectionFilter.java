package esac.archive.ssa.simport.service.util;

/**
 * The file types an Import query counts; the same flags as the Ingest filter.
 */
public class FileSelectionFilter extends esac.archive.ssa.ingest.service.util.FileSelectionFilter {
}
