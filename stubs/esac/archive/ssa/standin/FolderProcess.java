/*
 * Stand-in for the Import and Ingest servers, which cannot be had here: see ServerStandIn.
 */
package esac.archive.ssa.standin;

import esac.archive.ssa.ingest.service.util.FileSelectionFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A process that, while it runs, moves one file a second from source/<type>/ to target/<type>/
 * and records each move's type and time.
 */
public class FolderProcess {

	protected static final long MINUTE = 60 * 1000L;

	private static Log LOG = LogFactory.getLog(FolderProcess.class);

	private File source;
	private File target;
	private volatile boolean running;
	private List<String> movedTypes = new ArrayList<String>();
	private List<Long> movedTimes = new ArrayList<Long>();

	public FolderProcess(File source, File target) {
		this.source = source;
		this.target = target;
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				if (running)
					moveOneFile();
			}
		}, 1000, 1000);
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public Boolean isRunning() {
		return running;
	}

	/**
	 * Counts the moves of selected types made in the last given milliseconds.
	 */
	public synchronized int countMoved(long millis, FileSelectionFilter filter) {
		long since = System.currentTimeMillis() - millis;
		int count = 0;
		for (int i = 0; i < movedTypes.size(); i++)
			if (movedTimes.get(i) >= since && filter.isSelected(movedTypes.get(i)))
				count++;
		return count;
	}

	/**
	 * Counts the files of selected types waiting in the source folder.
	 */
	public int countPending(FileSelectionFilter filter) {
		int count = 0;
		for (File typeFolder : listSorted(source))
			if (filter.isSelected(typeFolder.getName()))
				count += listSorted(typeFolder).length;
		return count;
	}

	private synchronized void moveOneFile() {
		for (File typeFolder : listSorted(source)) {
			File[] files = listSorted(typeFolder);
			if (files.length == 0)
				continue;
			File targetFolder = new File(target, typeFolder.getName());
			targetFolder.mkdirs();
			if (files[0].renameTo(new File(targetFolder, files[0].getName()))) {
				movedTypes.add(typeFolder.getName());
				movedTimes.add(System.currentTimeMillis());
			} else {
				LOG.warn("Could not move " + files[0]);
			}
			return;
		}
	}

	private static File[] listSorted(File folder) {
		File[] files = folder.listFiles();
		if (files == null)
			return new File[0];
		Arrays.sort(files);
		return files;
	}
}
