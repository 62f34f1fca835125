/*
 * Builds a Swing panel that controls and monitors an import process reached through
 * ServiceHelper's import management service. build() assembles, top to bottom, a status row with
 * Start/Stop/Help, a data table, a refresh row, two groups of data-type checkboxes and a
 * Reconnect/Help row. It then wires the listeners and asks the service once for the running state.
 * The widgets are kept in fields so listeners, refreshStatusBox and populateFileFilterObject can
 * reach them later, which means build() must run before any of those, or the fields are still
 * null. Every status change goes through refreshStatusBox, which recolours the label and border
 * and appends a line to the monitoring console; handlers report failures to that same console.
 */
package esac.archive.ssa.console.card;

import esac.archive.ssa.console.MonitoringConsole;
import esac.archive.ssa.console.helper.ServiceHelper;
import esac.archive.ssa.console.table.ColorRenderer;
import esac.archive.ssa.console.table.ImportTableModel;
import esac.archive.ssa.simport.service.util.FileSelectionFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportCardPanel {
	/**
	 * Shared by all instances; used only for warnings and debug/info traces, while user-visible
	 * messages go to the monitoring console.
	 */
	private static Log LOG = LogFactory.getLog(ImportCardPanel.class);
	/**
	 * Created in buildStatusBox; its border is replaced with a green or red one by
	 * refreshStatusBox.
	 */
	private Box statusBox;
	private JLabel statusLabel;
	private JPanel importPanel;
	/**
	 * Used only as the owner component for the two help dialogs.
	 */
	private JPanel parentFrame;
	private JButton reconnectButton;
	private JButton startButton;
	private JButton stopButton;
	private JButton statusHelpButton;
	private JButton reconnectHelpButton;
	private JButton refreshButton;
	private MonitoringConsole monitoringConsole;
	/**
	 * All checkboxes start selected, are created by the two build...Checkbox methods, and are read
	 * by populateFileFilterObject.
	 */
	private JCheckBox telemetryButton;
	private JCheckBox ancillaryButton;
	private JCheckBox realtimeButton;
	private JCheckBox summaryButton;
	private JCheckBox synopticButton;
	private JCheckBox calibrationButton;
	private JCheckBox planningButton;
	private JCheckBox bibliographicalButton;
	private JCheckBox cdsButton;
	private JCheckBox celiasButton;
	private JCheckBox costepButton;
	private JCheckBox eitButton;
	private JCheckBox erneButton;
	private JCheckBox golfButton;
	private JCheckBox lascoButton;
	private JCheckBox mdiButton;
	private JCheckBox sumerButton;
	private JCheckBox swanButton;
	private JCheckBox uvcsButton;
	private JCheckBox virgoButton;
	/**
	 * Created in buildTablePanel; the Refresh Data handler repaints it.
	 */
	private JTable dataTable;

	
	/**
	 * Only stores references; no Swing components exist until build() is called.
	 */
	public ImportCardPanel(MonitoringConsole monitoringConsole, JPanel parentFrame) {
		this.monitoringConsole = monitoringConsole;
		this.parentFrame = parentFrame;
	}
	
	
	/**
	 * Creates a fresh set of components on every call and overwrites the widget fields, so a
	 * second call detaches listeners and status updates from the first panel.
	 */
	public JPanel build() {
		this.importPanel = new JPanel();
		this.importPanel.setLayout(new BoxLayout(importPanel, BoxLayout.PAGE_AXIS));
		JPanel checkboxPanel = new JPanel();
		checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.PAGE_AXIS));
		// The non-science group is added first, so it appears above the science group.
		checkboxPanel.add(buildNonScienceCheckbox());
		checkboxPanel.add(buildScienceCheckbox());
		
		// Builds the import box.
		JPanel importBox = new JPanel();
		importBox.setLayout(new BoxLayout(importBox, BoxLayout.PAGE_AXIS));
		// The Reconnect row is built here but added last, below the checkboxes.
		Box buttonBox = Box.createHorizontalBox();
		this.reconnectButton = new JButton("Reconnect");
		this.reconnectHelpButton = new JButton("Help");
		buttonBox.add(this.reconnectButton);
		buttonBox.add(Box.createHorizontalStrut(6));
		buttonBox.add(this.reconnectHelpButton);
		importBox.add(buildStatusBox());
		
        importBox.add(Box.createVerticalStrut(10));
        importBox.add(buildTablePanel());
        
		importBox.add(Box.createVerticalStrut(5));
		importBox.add(buildRefreshBox());
		
		importBox.add(Box.createVerticalStrut(5));
		importBox.add(checkboxPanel);
		importBox.add(Box.createVerticalStrut(5));
		importBox.add(buttonBox, BorderLayout.CENTER);
		importBox.setOpaque(false);
		importBox.setBorder(new CompoundBorder(new TitledBorder("Import Process"), new EmptyBorder(10, 10, 10, 10)));
		this.importPanel.add(importBox);
		// Must come after buildStatusBox and buildRefreshBox, because those create the start,
		// stop, help and refresh buttons that get listeners here; called earlier, it would throw
		// NullPointerException.
		addButtonListeners();

		//
		// Initializing status box
		// 
		try {
			// A failure here does not abort build(): the panel is still returned, and the label
			// keeps the red "Import stopped" default set in buildStatusBox.
			refreshStatusBox();
		}
		catch(Exception e) {
			LOG.warn(e);
			this.monitoringConsole.appendLogLine("[Import process] Status check FAILED!");
			this.monitoringConsole.appendLogLine("\nRMI connection with Import refused!!...\n");
		}		
		
		return this.importPanel;
	}

	
	/**
	 * The row starts in the stopped look (red label and border) no matter what the real state is,
	 * until refreshStatusBox runs.
	 */
	private Box buildStatusBox() {
		this.statusBox = Box.createHorizontalBox();
		this.statusBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1, 1, 1, 1, Color.RED)), new EmptyBorder(4,4,4,4)));
		this.statusLabel = new JLabel("Import stopped");
		this.statusLabel.setOpaque(true);
		this.statusLabel.setBackground(Color.RED);
		
		Box buttonBox = Box.createHorizontalBox();
		this.startButton = new JButton("Start");
		this.stopButton = new JButton("Stop");
		this.statusHelpButton = new JButton("Help");
		buttonBox.add(this.startButton);
		buttonBox.add(Box.createHorizontalStrut(6));
		buttonBox.add(this.stopButton);		
		buttonBox.add(Box.createHorizontalStrut(6));
		buttonBox.add(statusHelpButton);
		
		this.statusBox.add(this.statusLabel);
		// Glue takes the spare width, pushing the button group to the right edge.
		this.statusBox.add(Box.createHorizontalGlue());
		this.statusBox.add(buttonBox);
		return this.statusBox;
	}
	
	
	/**
	 * Every handler that talks to the service catches Exception, so a failed remote call only
	 * produces a warning and console lines; the UI stays usable.
	 */
	private void addButtonListeners() {
		this.statusHelpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(parentFrame, 
						"These actions will\nstart/stop the Import system.\n\n" +
						"If the Import process is not running for any reason,\n" +
						"no action from this console will affect it.", 
						"Import Actions Help", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		this.reconnectHelpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(parentFrame, 
						"If communication with the Import process \n" +
						"is lost for any reason (Import is down, \n" +
						"network loss), try the button \"Reconnect\"\n" +
						"to restore it.",
						"Import Actions Help", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		// Reconnect only re-queries the running state; the success line is appended only when
		// refreshStatusBox returns without throwing.
		this.reconnectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					refreshStatusBox();
					monitoringConsole.appendLogLine("\nRMI connection with Import successful!!...\n");
				}
				catch(Exception se) {
					LOG.warn("Error while connecting through RMI", se);
					monitoringConsole.appendLogLine("\nRMI connection with Import refused!!...\n");
				}
			}
		});
		
		// "Starting..." is logged only after startImportProcess returns; refreshStatusBox then
		// appends "Running." or "Stopped." for whatever the service reports at that moment.
		this.startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					LOG.debug("Starting Import process...");
					ServiceHelper.getImportManagementService().startImportProcess();
					monitoringConsole.appendLogLine("[Import process] Starting...");
					refreshStatusBox();
				}
				catch(Exception ex) {
					LOG.warn("Exception while starting Import process", ex);
					monitoringConsole.appendLogLine("[Import process] Start FAILED!");
					monitoringConsole.appendLogLine("\nRMI connection with Import refused!!...\n");
				}
			}
		});
		
		// Mirrors Start: if stopImportProcess throws, no "Stopping..." line appears and the status
		// row is left unchanged.
		this.stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					LOG.info("Stopping Import process...");
					ServiceHelper.getImportManagementService().stopImportProcess();
					monitoringConsole.appendLogLine("[Import process] Stopping...");
					refreshStatusBox();
				}
				catch(Exception ex) {
					LOG.warn("Exception while stopping Import process", ex);
					monitoringConsole.appendLogLine("[Import process] Stop FAILED!");
					monitoringConsole.appendLogLine("\nRMI connection with Import refused!!...\n");
				}
			}
		});
		
		// repaint makes the table redraw its cells from ImportTableModel's current values; no
		// model change event is fired. The status row is re-queried afterwards.
		this.refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					monitoringConsole.appendLogLine("[Import process] Refreshing Import table data...");
					dataTable.repaint();
					refreshStatusBox();
				}
				catch(Exception ex) {
					LOG.warn("Exception while refreshing Import data", ex);
					monitoringConsole.appendLogLine("[Import process] Refresh data FAILED!");
					monitoringConsole.appendLogLine("\nRMI connection with Import refused!!...\n");
				}
			}
		});
	}
	
	
	/**
	 * Leading glue right-aligns the Refresh Data button.
	 */
	private Box buildRefreshBox() {
		Box refreshPanel = Box.createHorizontalBox();
		this.refreshButton = new JButton("Refresh Data");
		refreshPanel.add(Box.createHorizontalGlue());
		refreshPanel.add(this.refreshButton);
		return refreshPanel;
	}

	
	private JPanel buildScienceCheckbox() {

		JPanel scienceBox = new JPanel();
		// The 2 x 7 grid gives 14 cells: twelve checkboxes plus All and None. Because cells fill
		// row by row in add order, All ends the first row and None ends the second.
		scienceBox.setLayout(new GridLayout(2,7));
		scienceBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1, 1, 1, 1,
				Color.WHITE), "Science data: "), new EmptyBorder(4, 4, 4, 4)));
	
		JButton scienceAllButton = new JButton("All");
		JButton scienceNoneButton = new JButton("None");
		this.cdsButton = new JCheckBox("Cds ", true);
		this.celiasButton = new JCheckBox("Celias ", true);
		this.costepButton = new JCheckBox("Costep ", true);
		this.eitButton = new JCheckBox("Eit ", true);
		this.erneButton = new JCheckBox("Erne ", true);
		this.golfButton = new JCheckBox("Golf ", true);
		this.lascoButton = new JCheckBox("Lasco ", true);
		this.mdiButton = new JCheckBox("Mdi ", true);
		this.sumerButton = new JCheckBox("Sumer ", true);
		this.swanButton = new JCheckBox("Swan ", true);
		this.uvcsButton = new JCheckBox("Uvcs ", true);
		this.virgoButton = new JCheckBox("Virgo ", true);

		scienceBox.add(this.cdsButton);
		scienceBox.add(this.celiasButton);
		scienceBox.add(this.costepButton);
		scienceBox.add(this.eitButton);
		scienceBox.add(this.erneButton);
		scienceBox.add(this.golfButton);
		scienceBox.add(scienceAllButton);
		scienceBox.add(this.lascoButton);
		scienceBox.add(this.mdiButton);
		scienceBox.add(this.sumerButton);
		scienceBox.add(this.swanButton);
		scienceBox.add(this.uvcsButton);
		scienceBox.add(this.virgoButton);
		scienceBox.add(scienceNoneButton);
		
		// All and None set the twelve science checkboxes directly; they do not touch the
		// non-science group.
		scienceAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cdsButton.setSelected(true);
				celiasButton.setSelected(true);
				costepButton.setSelected(true);
				eitButton.setSelected(true);
				erneButton.setSelected(true);
				golfButton.setSelected(true);
				lascoButton.setSelected(true);
				mdiButton.setSelected(true);
				sumerButton.setSelected(true);
				swanButton.setSelected(true);
				uvcsButton.setSelected(true);
				virgoButton.setSelected(true);				
			}
		});
		
		scienceNoneButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cdsButton.setSelected(false);
				celiasButton.setSelected(false);
				costepButton.setSelected(false);
				eitButton.setSelected(false);
				erneButton.setSelected(false);
				golfButton.setSelected(false);
				lascoButton.setSelected(false);
				mdiButton.setSelected(false);
				sumerButton.setSelected(false);
				swanButton.setSelected(false);
				uvcsButton.setSelected(false);
				virgoButton.setSelected(false);				
			}
		});
		
		return scienceBox;
	}
	
	private JPanel buildNonScienceCheckbox() {	
		JPanel nonScienceBox = new JPanel();
		// The 2 x 5 grid gives 10 cells: eight checkboxes plus All (end of row one) and None (end
		// of row two), following the add order below.
		nonScienceBox.setLayout(new GridLayout(2,5));
		nonScienceBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1, 1, 1, 1,
				Color.WHITE), "Non-Science data: "), new EmptyBorder(4, 4, 4, 4)));
		this.telemetryButton = new JCheckBox("Telemetry ", true);
		this.ancillaryButton = new JCheckBox("Ancillary ", true);
		this.realtimeButton = new JCheckBox("Real Time ", true);
		this.summaryButton = new JCheckBox("Summary ", true);
		this.synopticButton = new JCheckBox("Synoptic ", true);
		this.calibrationButton = new JCheckBox("Calibration " , true);
		this.planningButton = new JCheckBox("Planning ", true);
		this.bibliographicalButton = new JCheckBox("Bibliographical ", true);
		JButton nonScienceAllButton = new JButton("All");
		JButton nonScienceNoneButton = new JButton("None");

		nonScienceBox.add(this.telemetryButton);
		nonScienceBox.add(this.ancillaryButton);
		nonScienceBox.add(this.realtimeButton);
		nonScienceBox.add(this.summaryButton);
		nonScienceBox.add(nonScienceAllButton);
		nonScienceBox.add(this.synopticButton);
		nonScienceBox.add(this.calibrationButton);
		nonScienceBox.add(this.planningButton);
		nonScienceBox.add(this.bibliographicalButton);
		nonScienceBox.add(nonScienceNoneButton);
		
		// Affects only the eight non-science checkboxes.
		nonScienceAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				telemetryButton.setSelected(true);
				ancillaryButton.setSelected(true);
				realtimeButton.setSelected(true);
				summaryButton.setSelected(true);
				synopticButton.setSelected(true);
				calibrationButton.setSelected(true);			
				planningButton.setSelected(true);
				bibliographicalButton.setSelected(true);				
			}
		});
		
		nonScienceNoneButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				telemetryButton.setSelected(false);
				ancillaryButton.setSelected(false);
				realtimeButton.setSelected(false);
				summaryButton.setSelected(false);
				synopticButton.setSelected(false);
				calibrationButton.setSelected(false);			
				planningButton.setSelected(false);
				bibliographicalButton.setSelected(false);				
			}
		});
		
		return nonScienceBox;
	}
	
	/**
	 * The table goes straight into the panel rather than into a scroll pane, so Swing draws no
	 * column header and no scrollbars.
	 */
	private JPanel buildTablePanel() {
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		tablePanel.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		// The model is handed a reference to this panel.
		this.dataTable = new JTable(new ImportTableModel(this));
		dataTable.setRowSelectionAllowed(false);
		// Cells whose column class is Color are drawn with ColorRenderer.
		dataTable.setDefaultRenderer(Color.class, new ColorRenderer(true));

		// Setting table column widths
		TableColumn column = null;
		// Sets preferred widths for the first three columns: column 0 gets 100, column 1 gets 130,
		// column 2 gets 150. getColumn throws if the model has fewer than three columns; any
		// further columns keep default widths.
		for (int i = 0; i < 3; i++) {
			column = dataTable.getColumnModel().getColumn(i);
			if (i == 0) {
				column.setPreferredWidth(100);
			} 
			else if (i == 1) {
				column.setPreferredWidth(130);
			} 
			else {
				column.setPreferredWidth(150);
			}
		}

		tablePanel.add(dataTable, BorderLayout.CENTER);
		return tablePanel;

	}
	
	// Return a new populated FileSelectionFilter object
	public FileSelectionFilter populateFileFilterObject(){

		// Takes a snapshot of the checkbox states at call time, so later toggles do not change a
		// filter already returned. It must be called after build(), because the checkbox fields
		// are null before that.
		FileSelectionFilter fileFilter= new FileSelectionFilter();
		fileFilter.setAncillarySelected(ancillaryButton.isSelected());
		fileFilter.setBibliographicalSelected(bibliographicalButton.isSelected());
		fileFilter.setCalibrationSelected(calibrationButton.isSelected());
		fileFilter.setCdsSelected(cdsButton.isSelected());
		fileFilter.setCeliasSelected(celiasButton.isSelected());
		fileFilter.setCostepSelected(costepButton.isSelected());
		fileFilter.setEitSelected(eitButton.isSelected());
		fileFilter.setErneSelected(erneButton.isSelected());
		fileFilter.setGolfSelected(golfButton.isSelected());
		fileFilter.setLascoSelected(lascoButton.isSelected());
		fileFilter.setMdiSelected(mdiButton.isSelected());
		fileFilter.setPlanningSelected(planningButton.isSelected());
		// The single Real Time checkbox drives two filter flags, full-disk solar image and coronal
		// image, so both are always set to the same value.
		fileFilter.setFullDiskSolarImageAllSelected(realtimeButton.isSelected());
		fileFilter.setCoronalImageSelected(realtimeButton.isSelected());
		fileFilter.setSumerSelected(sumerButton.isSelected());
		fileFilter.setSummarySelected(summaryButton.isSelected());
		fileFilter.setSwanSelected(swanButton.isSelected());
		fileFilter.setSynopticSelected(synopticButton.isSelected());
		fileFilter.setTelemetrySelected(telemetryButton.isSelected());
		fileFilter.setUvcsSelected(uvcsButton.isSelected());
		fileFilter.setVirgoSelected(virgoButton.isSelected());

		return fileFilter;

	}
	
	
	/**
	 * Propagates any exception from the service lookup or query to the caller, and every caller
	 * catches it. The result is a Boolean that the if below unboxes, so a null reply would raise
	 * NullPointerException, which callers also catch as Exception.
	 */
	private void refreshStatusBox() throws Exception {
		LOG.debug("Into ImportCardPanel.refreshStatusBox()");
		Boolean status = ServiceHelper.getImportManagementService().isImportProcessRunning();
		if (status) {
			this.statusLabel.setText("Import running");
			this.statusLabel.setBackground(Color.GREEN);
			// Every successful refresh appends a state line, so each button press adds at least
			// one line to the console.
			this.monitoringConsole.appendLogLine("[Import process] Running.");
			// A new border is built each time rather than recoloured, because the existing
			// MatteBorder's colour is fixed when it is created.
			this.statusBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1, 1, 1, 1, Color.GREEN)), new EmptyBorder(4,4,4,4)));
			this.statusBox.repaint();
		}
		else {
			this.statusLabel.setText("Import stopped");
			this.statusLabel.setBackground(Color.RED);
			this.monitoringConsole.appendLogLine("[Import process] Stopped.");
			// Same layout as the green branch, so toggling state never changes the row's size.
			this.statusBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1, 1, 1, 1, Color.RED)), new EmptyBorder(4,4,4,4)));
			this.statusBox.repaint();
		}
	}
}
