/*
 * Stand-in for the Import and Ingest servers, which cannot be had here. It serves the four
 * services the console calls over RMI on localhost:1099, working on a data folder:
 * import/<type>/ holds files pending import, ingest/<type>/ files imported and pending
 * ingestion, archive/<type>/ files ingested; <type> is a filter flag's name without "Selected".
 */
package esac.archive.ssa.standin;

import esac.archive.ssa.ingest.service.IngestManagementService;
import esac.archive.ssa.ingest.service.IngestService;
import esac.archive.ssa.simport.service.ImportManagementService;
import esac.archive.ssa.simport.service.ImportService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.remoting.rmi.RmiServiceExporter;

public class ServerStandIn {

	private static Log LOG = LogFactory.getLog(ServerStandIn.class);

	// Held so that neither the registry nor the exported services are garbage collected.
	private static List<RmiServiceExporter> exporters = new ArrayList<RmiServiceExporter>();

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: ServerStandIn <data folder>");
			System.exit(2);
		}
		start(new File(args[0]));
		// Serves until the JVM is stopped (Ctrl+C).
		Thread.currentThread().join();
	}

	/**
	 * Exports the Import and Ingest services of the data folder; they stay up until the JVM ends.
	 */
	public static void start(File dataFolder) throws Exception {
		System.setProperty("java.rmi.server.hostname", "localhost");
		ImportStandIn importProcess = new ImportStandIn(dataFolder);
		IngestStandIn ingestProcess = new IngestStandIn(dataFolder);
		export("ImportManagementService", ImportManagementService.class, importProcess);
		export("ImportService", ImportService.class, importProcess);
		export("IngestManagementService", IngestManagementService.class, ingestProcess);
		export("IngestService", IngestService.class, ingestProcess);
		LOG.info("Import and Ingest stand-in serving " + dataFolder.getAbsolutePath() + " on port 1099");
	}

	private static void export(String name, Class<?> serviceInterface, Object service) throws Exception {
		RmiServiceExporter exporter = new RmiServiceExporter();
		exporter.setServiceName(name);
		exporter.setServiceInterface(serviceInterface);
		exporter.setService(service);
		exporter.setRegistryPort(1099);
		exporter.afterPropertiesSet();
		exporters.add(exporter);
	}
}
