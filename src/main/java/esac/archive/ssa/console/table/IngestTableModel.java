/*
 * Read-only table model for ingestion statistics, laid out like the import table: five time
 * windows, a blank spacer row and a pending-ingestion row across three String columns. getValueAt
 * fetches the IngestCardPanel's current file filter for each cell. For count cells it calls the
 * ingest service obtained from ServiceHelper, so counts are refreshed whenever JTable repaints a
 * cell.
 */
package esac.archive.ssa.console.table;

import esac.archive.ssa.console.card.IngestCardPanel;
import esac.archive.ssa.console.helper.ServiceHelper;
import esac.archive.ssa.ingest.service.util.FileSelectionFilter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IngestTableModel extends AbstractTableModel {

	private static Log LOG = LogFactory.getLog(IngestTableModel.class);
	
	private String[] columnNames = {"Time", "Number of files", "Last checked"};
	/**
	 * Row labels in ROW_ constant order. The empty string at index 5 is the spacer, and the length
	 * gives getRowCount.
	 */
	private String[] timeNames   = {"Last 5 minutes", "Last 30 minutes", "Last hour",
			"Last day", "Last week", "", "Pending ingestion"};

	/**
	 * Day, month, four-digit year and 24-hour time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	// Types for columns...
	private Class[] columnTypes = {String.class, String.class, String.class};
	
	// Constant names for columns...
	public static final int COLUMN_TIME = 0;
	public static final int COLUMN_NUMBER_OF_FILES = 1;
	public static final int COLUMN_DATE_LAST_CHECKED = 2;

	// Constant names for rows...		
	public static final int ROW_LAST_5_MINUTES  = 0;
	public static final int ROW_LAST_30_MINUTES = 1;
	public static final int ROW_LAST_HOUR   = 2;
	public static final int ROW_LAST_DAY    = 3;
	public static final int ROW_LAST_WEEK   = 4;
	public static final int ROW_EMPTY		= 5;
	public static final int ROW_PENDING_INGESTION   = 6;
	
	private IngestCardPanel ingestPanel;
	
	public IngestTableModel(IngestCardPanel ingestPanel){
		this.ingestPanel = ingestPanel;
	}
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}
	
	@Override
	public int getRowCount() {
		return timeNames.length;
	}
	
	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		
		// Requested for every cell, even label cells that ignore it. Because it is outside the
		// try, an exception here is not turned into the disconnected placeholder.
		FileSelectionFilter fileFilter = ingestPanel.populateFileFilterObject();

		try{
			switch(col){
			case COLUMN_TIME:
				return timeNames[row];
			case COLUMN_NUMBER_OF_FILES:
				// Each count gets a suffix; for example, 3 for ROW_LAST_5_MINUTES (row 0) becomes
				// "3 files ingested". The pending row shows just " files", and an unknown row
				// yields null.
				switch(row){
				case ROW_LAST_5_MINUTES:
					return ServiceHelper.getIngestService().
							queryNumberOfIngestedFilesLast5Minutes(fileFilter) + " files ingested";	
				case ROW_LAST_30_MINUTES:
					return ServiceHelper.getIngestService().
							queryNumberOfIngestedFilesLast30Minutes(fileFilter) + " files ingested";	
				case ROW_LAST_HOUR:
					return ServiceHelper.getIngestService().
							queryNumberOfIngestedFilesLastHour(fileFilter) + " files ingested";
				case ROW_LAST_DAY:
					return ServiceHelper.getIngestService().
							queryNumberOfIngestedFilesLastDay(fileFilter) + " files ingested";
				case ROW_LAST_WEEK:
					return ServiceHelper.getIngestService().
							queryNumberOfIngestedFilesLastWeek(fileFilter) + " files ingested";
				case ROW_EMPTY:
					return "";
				case ROW_PENDING_INGESTION:
					return ServiceHelper.getIngestService().
					queryNumberOfFilesPendingIngestion(fileFilter) + " files";
				default:
					return null;
				}
			case COLUMN_DATE_LAST_CHECKED:
				if (row == ROW_EMPTY) return "";
				// The current time at rendering, taken as the moment the row was last checked. Row
				// 5 stays blank as a spacer.
				return dateFormat.format(new Date());
			}
		}catch(Exception e){
			// A failure to reach the service or run a query is logged, and the cell shows this
			// text, so one unreachable server does not break the table.
			LOG.warn(e);
			return "<<disconnected from server>>";
		}
		// Only a column index outside 0 to 2 gets here.
		return null;
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {}
	
	@Override
	public Class getColumnClass(int c) {
		return columnTypes[c];
	}
}
