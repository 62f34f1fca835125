/*
 * Read-only table model for import statistics. It has seven rows: five time windows, a blank
 * spacer and the pending count. Its three String columns hold the label, the count and the time
 * the count was read. Every cell is computed on demand in getValueAt, which takes the
 * ImportCardPanel's current file filter and, for count cells, queries the import service through
 * ServiceHelper. Each repaint therefore re-runs the queries with the filter as it stands at that
 * moment.
 */
package esac.archive.ssa.console.table;

import esac.archive.ssa.console.card.ImportCardPanel;
import esac.archive.ssa.console.helper.ServiceHelper;
import esac.archive.ssa.simport.service.util.FileSelectionFilter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportTableModel extends AbstractTableModel {

	private static Log LOG = LogFactory.getLog(ImportTableModel.class);
	
	private String[] columnNames = {"Time", "Number of files", "Last checked"};
	/**
	 * Row labels indexed by the ROW_ constants. Index 5 is the blank spacer, and the array length
	 * fixes the row count at seven.
	 */
	private String[] timeNames   = {"Last 5 minutes", "Last 30 minutes", "Last hour",
			"Last day", "Last week", "", "Pending import"};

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
	public static final int ROW_IMPORT_QUEUE = 0;

	public static final int ROW_LAST_5_MINUTES  = 0;
	public static final int ROW_LAST_30_MINUTES = 1;
	public static final int ROW_LAST_HOUR   = 2;
	public static final int ROW_LAST_DAY    = 3;
	public static final int ROW_LAST_WEEK   = 4;
	public static final int ROW_EMPTY		= 5;
	public static final int ROW_PENDING_IMPORT   = 6;
	
	private ImportCardPanel importPanel;
	
	public ImportTableModel(ImportCardPanel importPanel){
		this.importPanel = importPanel;
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}
	
	public int getRowCount() {
		return timeNames.length;
	}
	
	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		
		// Built for every cell, including label cells that never use it. It sits outside the try,
		// so a failure here propagates instead of becoming the disconnected text.
		FileSelectionFilter fileFilter = importPanel.populateFileFilterObject();

		try{
			switch(col){
			case COLUMN_TIME:
				return timeNames[row];
			case COLUMN_NUMBER_OF_FILES:
				// Each count is the service's number with a suffix. For example, a value of 12 for
				// ROW_LAST_HOUR (row 2) shows "12 files imported", while the pending row appends
				// only " files".
				switch(row){
				case ROW_LAST_5_MINUTES:
					return ServiceHelper.getImportService().
							queryNumberOfImportedFilesLast5Minutes(fileFilter) + " files imported";	
				case ROW_LAST_30_MINUTES:
					return ServiceHelper.getImportService().
							queryNumberOfImportedFilesLast30Minutes(fileFilter) + " files imported";	
				case ROW_LAST_HOUR:
					return ServiceHelper.getImportService().
							queryNumberOfImportedFilesLastHour(fileFilter) + " files imported";
				case ROW_LAST_DAY:
					return ServiceHelper.getImportService().
							queryNumberOfImportedFilesLastDay(fileFilter) + " files imported";
				case ROW_LAST_WEEK:
					return ServiceHelper.getImportService().
							queryNumberOfImportedFilesLastWeek(fileFilter) + " files imported";
				case ROW_EMPTY:
					return "";
				case ROW_PENDING_IMPORT:
					return ServiceHelper.getImportService().
					queryNumberOfFilesPendingImport(fileFilter) + " files";
				default:
					return null;
				}
			case COLUMN_DATE_LAST_CHECKED:
				if (row == ROW_EMPTY) return "";
				// Shows the moment this cell is rendered, which marks when the row was last
				// refreshed. The spacer row stays blank in every column.
				return dateFormat.format(new Date());
			}
		}catch(Exception e){
			// Any exception from ServiceHelper or a query is logged, and the cell shows a
			// placeholder instead of a count. The table keeps rendering while the service is
			// unreachable.
			LOG.warn(e);
			return "<<disconnected from server>>";
		}
		// Reached only for a column index outside 0 to 2.
		return null;
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	/**
	 * Ignored, since isCellEditable never allows an edit.
	 */
	public void setValueAt(Object value, int row, int col) {}
	
	public Class getColumnClass(int c) {
		return columnTypes[c];
	}
}
