package esac.archive.ssa.ingest.service.err;

/**
 * Failure reaching or calling the Import and Ingest services.
 */
public class ServiceException extends Exception {

	/**
	 * The cause is kept so the underlying remote or connection error stays in the stack trace.
	 */
	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
