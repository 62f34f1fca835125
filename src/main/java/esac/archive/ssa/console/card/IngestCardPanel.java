package esac.archive.ssa.console.card;

import esac.archive.ssa.console.MonitoringConsole;
import esac.archive.ssa.console.helper.ServiceHelper;
import esac.archive.ssa.console.table.ColorRenderer;
import esac.archive.ssa.console.table.IngestTableModel;
import esac.archive.ssa.ingest.service.util.FileSelectionFilter;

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

/**
 * This class creates the Ingest Control panel on the right of the console.
 * 
 * This panel looks like:
 * 
 *                                    ----------------------
 *                                    | Ingest Status      |
 *                                    | --------- Green    |
 *                                    | | Running | Start  |
 *                                    | --------- Stop     |
 *                                    | Help               |
 *                                    | -------------------|
 *                                    | | Table with ingest|
 *                                    | | data             |
 *                                    | ------------------ |
 *                                    |       [Refresh]    |
 *                                    | --------------------
 *                                    | Non Science        |
 *                                    | Tel Anc RT Sum All |
 *                                    | Syn Cal P B     None
 *                                    | -------------------|
 *                                    | Science            |
 *                                    | cds cel cos ...    |
 *                                    | ...                |
 *                                    | All             None
 *                                    | [Reconnect] [Help] |
 *                                    ----------------------                                    
 *                                    
 *                                    
 *
 */
public class IngestCardPanel {
 
    private Log log = LogFactory.getLog(IngestCardPanel.class);
	
	/** The main panel */
	private JPanel ingestPanel;
	
	/** The parent frame, to locate the help dialogs */
	private JPanel parentFrame;
	
	/** Ingest status and controls */
	private JButton startButton;
	private JButton stopButton;
	/** Button to refresh connection to the server */
	private JButton reconnectButton;
	/** Help button for Ingest running status */
	private JButton statusHelpButton;
	/** Help button for Ingest connection */
	private JButton reconnectHelpButton;
	private JButton refreshButton;
	
	private JLabel statusLabel;
	private Box statusBox;
	
	private MonitoringConsole monitoringConsole;
		
	// ----------- Different file type buttons -------------
	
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

	
	/** Data table */
	private JTable dataTable;
		
	
	/**
	 * Constructor
	 * @param monitoringConsole
	 * @param parentFrame
	 */
	public IngestCardPanel(MonitoringConsole monitoringConsole, JPanel parentFrame) {
	    this.monitoringConsole = monitoringConsole;
	    this.parentFrame = parentFrame;
    }
	
	/**
	 * This method creates the Ingest Control Panel. It will be placed at the
	 * right of the console, in the card panel place. It will only be attached
	 * when the user clicks on the tree node for Ingest
	 * @return panel with ingest controls 
	 */
	public JPanel build() {
		// Builds a new panel and fresh components on every call, so the listeners and fields
		// always refer to the widgets of the latest build; an older panel still on screen stops
		// being updated by this instance.
		ingestPanel = new JPanel();
		ingestPanel.setLayout(new BoxLayout(ingestPanel,BoxLayout.PAGE_AXIS));
		
		// Panel with the science/non science file selection check boxes
		JPanel checkboxPanel = new JPanel();
		checkboxPanel.setLayout(new BoxLayout(checkboxPanel,BoxLayout.PAGE_AXIS));
		// Non-science selection sits above science, matching the layout sketched in the class
		// comment.
		checkboxPanel.add(buildNonScienceCheckbox());
		checkboxPanel.add(buildScienceCheckbox());
		
		JPanel ingestBox = new JPanel(); 
		ingestBox.setLayout(new BoxLayout(ingestBox,BoxLayout.PAGE_AXIS));
		
		Box buttonBox = Box.createHorizontalBox();
		reconnectButton = new JButton("Reconnect");		
		reconnectHelpButton = new JButton("Help");
		buttonBox.add(reconnectButton);
		buttonBox.add(Box.createHorizontalStrut(6));
		buttonBox.add(reconnectHelpButton);
		
		// Order of creation and placement of the different panels
		ingestBox.add(buildStatusBox());
		ingestBox.add(Box.createVerticalStrut(10));
		ingestBox.add(buildTablePanel());
		ingestBox.add(Box.createVerticalStrut(5));
		ingestBox.add(buildRefreshBox());
		ingestBox.add(Box.createVerticalStrut(5));
		ingestBox.add(checkboxPanel);
		ingestBox.add(Box.createVerticalStrut(5));
		// The BorderLayout constraint is ignored here because ingestBox uses BoxLayout, so the
		// button row is simply appended last.
		ingestBox.add(buttonBox,BorderLayout.CENTER);
		
		ingestBox.setOpaque(false);
		ingestBox.setBorder(new CompoundBorder(new TitledBorder("Ingest Process"),new EmptyBorder(10,10,10,10)));
		
		ingestPanel.add(ingestBox);
		// Must run after buildStatusBox, buildTablePanel and buildRefreshBox, because the start,
		// stop, help and refresh buttons those methods create would otherwise still be null when
		// listeners are attached.
		addButtonListeners();
		// A failed status check must not stop the panel from being returned; the label keeps its
		// initial red "Ingest stopped" state and the failure is only reported in the console log.
		try {
			refreshStatusBox();
			
		} catch (Exception e) {
            log.warn(e);
			monitoringConsole.appendLogLine("[Ingest process] Status check FAILED!");
			monitoringConsole.appendLogLine("\nRMI connection with Ingest refused!!...\n");			
		} 
		
		return ingestPanel;
	}
	
	/**
	 * Create the listeners to implement the buttons actions
	 */
	private void addButtonListeners() {
		// Help button
		statusHelpButton.addActionListener(new ActionListener() {
			// Shown relative to parentFrame so the dialog is centred over the console.
			public void actionPerformed(ActionEvent arg0) {
				JOptionPane.showMessageDialog(
						parentFrame,
						 "These actions will\n" +
						 "start/stop the Ingest system.\n\n" +
						 "If the Ingest process is not running for any reason,\n" +
						 "no action from this console will affect it.",
						 "Ingest Actions Help",JOptionPane.INFORMATION_MESSAGE
						);
			}
		});
		
		// Help button
		reconnectHelpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JOptionPane.showMessageDialog(
						parentFrame,
						 "If communication with the Ingest process \n" +
						 "is lost for any reason (Ingest is down, \n" +
						 "network loss), try the button \"Reconnect\"\n" +
						 "to restore it.",
						 "Ingest Actions Help",JOptionPane.INFORMATION_MESSAGE
						);
			}
		});
		
		// Reconnect button
		reconnectButton.addActionListener(new ActionListener() {
			// Reconnecting here means asking the service for the status again; success is logged
			// only if refreshStatusBox throws nothing.
			public void actionPerformed(ActionEvent arg0) {
				try {
					refreshStatusBox();
					monitoringConsole.appendLogLine("\nRMI connection with Ingest successful!!...\n");
				} catch (Exception e) {
				    log.warn("Error while connecting through RMI",e);
					monitoringConsole.appendLogLine("\nRMI connection with Ingest refused!!...\n");			
				} 
				
			}
		});
		
		// Start button
		startButton.addActionListener(new ActionListener() {
			// The start request and the status check share one try block, so a failing status
			// check after a successful start is still reported as "Start FAILED!".
			public void actionPerformed(ActionEvent ae) {				
				try {
					log.debug("Starting Ingest process...");
					ServiceHelper.getIngestManagementService().startIngestProcess();
					monitoringConsole.appendLogLine("[Ingest process] Starting...");
					refreshStatusBox();
				} catch (Exception e) {
				    log.warn("Exception while starting Ingest process",e);
					monitoringConsole.appendLogLine("[Ingest process] Start FAILED!");			
					monitoringConsole.appendLogLine("\nRMI connection with Ingest refused!!...\n");			
				} 
			}
		});
		
		// Stop button
		stopButton.addActionListener(new ActionListener() {
			// As with start, a status refresh failure after the stop call is also reported as
			// "Stop FAILED!".
			public void actionPerformed(ActionEvent ae) {				
				try {
					log.info("Stopping Ingest process...");
					ServiceHelper.getIngestManagementService().stopIngestProcess();
					monitoringConsole.appendLogLine("[Ingest process] Stopping...");
					refreshStatusBox();
				} catch (Exception e) {
				    log.warn("Exception while stopping Ingest process",e);
					monitoringConsole.appendLogLine("[Ingest process] Stop FAILED!");
					monitoringConsole.appendLogLine("\nRMI connection with Ingest refused!!...\n");			
				} 
			}
		});
		
		// Refresh button
		refreshButton.addActionListener(new ActionListener() {
			// The repaint makes the table ask its model for values again; the status check that
			// follows is the only step here that can throw.
			public void actionPerformed(ActionEvent ae) {				
				try {
					monitoringConsole.appendLogLine("[Ingest process] Refreshing Ingest table data...");
					dataTable.repaint();
					refreshStatusBox();
				} catch (Exception e) {
				    log.warn("Exception while refreshing Ingest data",e);
					monitoringConsole.appendLogLine("[Ingest process] Refresh data FAILED!");			
					monitoringConsole.appendLogLine("\nRMI connection with Ingest refused!!...\n");			
				} 
			}
		});

	}
	
	/**
	 * This method creates the box with the checkboxes needed to control the
	 * science files to ingest
	 * @return panel with checkboxes
	 */
	private JPanel buildScienceCheckbox() {
		JPanel scienceBox = new JPanel();
		// Two rows of seven cells hold twelve instruments plus the All and None buttons; the order
		// of the adds below fills the grid row by row, so All closes the first row and None closes
		// the second.
		scienceBox.setLayout(new GridLayout(2, 7));
		scienceBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1,1,1,1,Color.WHITE),"Science data: "),new EmptyBorder(4,4,4,4)));
		// Different science instruments
		JButton scienceAllButton = new JButton("All");
		JButton scienceNoneButton = new JButton("None");
		// All instruments start selected, so a filter built before any user action selects every
		// science type.
		cdsButton = new JCheckBox("Cds ", true);
		celiasButton = new JCheckBox("Celias ", true);
		costepButton = new JCheckBox("Costep ", true);
		eitButton = new JCheckBox("Eit ", true);
		erneButton = new JCheckBox("Erne ", true);
		golfButton = new JCheckBox("Golf ", true);
		lascoButton = new JCheckBox("Lasco ", true);
		mdiButton = new JCheckBox("Mdi ", true);
		sumerButton = new JCheckBox("Sumer ", true);
		swanButton = new JCheckBox("Swan ", true);
		uvcsButton = new JCheckBox("Uvcs ", true);
		virgoButton = new JCheckBox("Virgo ", true);
				
		scienceBox.add(cdsButton);
		scienceBox.add(celiasButton);
		scienceBox.add(costepButton);
		scienceBox.add(eitButton);
		scienceBox.add(erneButton);
		scienceBox.add(golfButton);
		scienceBox.add(scienceAllButton);
		scienceBox.add(lascoButton);
		scienceBox.add(mdiButton);
		scienceBox.add(sumerButton);
		scienceBox.add(swanButton);
		scienceBox.add(uvcsButton);
		scienceBox.add(virgoButton);				
		scienceBox.add(scienceNoneButton);
		
		// The All and None buttons only change the check boxes; nothing is sent to the ingest
		// service until populateFileFilterObject is called.
		scienceAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {				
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
		
		scienceNoneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {				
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
	
	/**
	 * This method creates the box with the checkboxes needed to control the
	 * not science files to ingest
	 * @return panel with checkboxes
	 */
	private JPanel buildNonScienceCheckbox() {
		JPanel nonScienceBox = new JPanel();
		// Two rows of five cells: four file types then All, and four file types then None,
		// following the order of the adds below.
		nonScienceBox.setLayout(new GridLayout(2,5));
		nonScienceBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1,1,1,1,Color.WHITE),"Non-Science data: "),new EmptyBorder(4,4,4,4)));
		// Different non-science file types
		telemetryButton = new JCheckBox("Telemetry ", true);
		ancillaryButton = new JCheckBox("Ancillary ", true);
		realtimeButton = new JCheckBox("Real Time ", true);
		summaryButton = new JCheckBox("Summary ", true);
		synopticButton = new JCheckBox("Synoptic ", true);
		calibrationButton = new JCheckBox("Calibration ", true);
		planningButton = new JCheckBox("Planning ", true);
		bibliographicalButton = new JCheckBox("Bibliographical ", true);
		JButton nonScienceAllButton = new JButton("All");
		JButton nonScienceNoneButton = new JButton("None");

		nonScienceBox.add(telemetryButton);
		nonScienceBox.add(ancillaryButton);
		nonScienceBox.add(realtimeButton);
		nonScienceBox.add(summaryButton);
		nonScienceBox.add(nonScienceAllButton);
		nonScienceBox.add(synopticButton);
		nonScienceBox.add(calibrationButton);
		nonScienceBox.add(planningButton);
		nonScienceBox.add(bibliographicalButton);
		nonScienceBox.add(nonScienceNoneButton);
		
		nonScienceAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {				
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

		nonScienceNoneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {				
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
	 * This method gets the value from the checkboxes and creates a filter for the
	 * file selection.
	 * @return filter for file selection
	 */
	public FileSelectionFilter populateFileFilterObject(){
		// Reads the check boxes as they are at call time, so it must not be called before build()
		// has created them, or it fails with a null reference.
		FileSelectionFilter fileFilter = new FileSelectionFilter();
		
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
		// The single "Real Time" check box drives two filter flags, full-disk solar image and
		// coronal image, so both are always set to the same value.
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
	 * This method constructs a horizontal box with one label and three buttons.
	 * The label will	show the ingest process status. The start and stop will
	 * start/stop the ingest.
	 * @return status horizontal Box
	 */	
	private Box buildStatusBox() {	
		statusBox = Box.createHorizontalBox();
		// Starts with a red border to match the initial stopped label; refreshStatusBox swaps the
		// border colour together with the label.
		statusBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1,1,1,1,Color.RED)),new EmptyBorder(4,4,4,4)));
		statusLabel = new JLabel("Ingest stopped");
		// Needed so the label background colour is actually painted; a JLabel is transparent by
		// default.
		statusLabel.setOpaque(true);
		statusLabel.setBackground(Color.RED);

		// Buttons with actions
		Box buttonBox = Box.createHorizontalBox();
		startButton = new JButton("Start");		
		stopButton = new JButton("Stop");		
		statusHelpButton = new JButton("Help");
		buttonBox.add(startButton);
		buttonBox.add(Box.createHorizontalStrut(6));
		buttonBox.add(stopButton);
		buttonBox.add(Box.createHorizontalStrut(6));
		buttonBox.add(statusHelpButton);
		
		statusBox.add(statusLabel);
		// Glue pushes the buttons to the right edge while the status label stays on the left.
		statusBox.add(Box.createHorizontalGlue());
		statusBox.add(buttonBox);
		
		return statusBox;
	}
	
	/**
	 * This method gets the ingest process status and update the status label in the console
	 * @throws Exception Exception thrown because of a problem calling Ingest process via RMI
	 */
	private void refreshStatusBox() throws Exception {
	    log.debug("Into IngestCardPanel.refreshStatusBox()");
		// Connect via RMI with the IngestManagementService and get status
		Boolean status = ServiceHelper.getIngestManagementService().isIngestProcessRunning();
		// Auto-unboxing of the returned Boolean throws NullPointerException if the service returns
		// null, which callers treat like any other failure.
		if (status) {
			statusLabel.setText("Ingest running");
			statusLabel.setBackground(Color.GREEN);
			monitoringConsole.appendLogLine("[Ingest process] Running.");
			// A new border is built each time because borders here are not changed in place; the
			// repaint then shows the new colour.
			statusBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1,1,1,1,Color.GREEN)),new EmptyBorder(4,4,4,4)));
			statusBox.repaint();
		} else {
			statusLabel.setText("Ingest stopped");
			statusLabel.setBackground(Color.RED);
			monitoringConsole.appendLogLine("[Ingest process] Stopped.");
			statusBox.setBorder(new CompoundBorder(new TitledBorder(new MatteBorder(1,1,1,1,Color.RED)),new EmptyBorder(4,4,4,4)));
			statusBox.repaint();
		}
		
	}
	
	/**
	 * This method creates the panel that will hold the table with the data 
	 * @return panel that holds the table
	 */
	private JPanel buildTablePanel() {
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		tablePanel.setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
		
		// The model gets a reference to this panel, so the table data can depend on the panel
		// state.
		dataTable = new JTable(new IngestTableModel(this));		
		dataTable.setRowSelectionAllowed(false);
		// Cells whose column class is Color are drawn by ColorRenderer instead of the default
		// renderer.
		dataTable.setDefaultRenderer(Color.class, new ColorRenderer(true));
		
		TableColumn column = null;
		// Assumes the model has at least three columns; fewer would make getColumn throw. Widths
		// are 100, 130 and 150 pixels for columns 0, 1 and 2.
		for (int i = 0; i < 3; i++) {
		    column = dataTable.getColumnModel().getColumn(i);
		    if (i == 0) {
		        column.setPreferredWidth(100);
		    } else if (i == 1) {
		    	column.setPreferredWidth(130); 
		    } else {
		    	column.setPreferredWidth(150);
		    }
		}				
		
		// The table is added directly, with no scroll pane, so no column header is shown and all
		// rows must fit in the panel.
		tablePanel.add(dataTable,BorderLayout.CENTER);
		return tablePanel;
	}
	
	/**
	 * This method constructs a horizontal box with one button. The purpose
	 * of this button is to force the refresh of the information showned in
	 * the table.
	 * @return refresh button horizontal Box
	 */	
	private Box buildRefreshBox() {
		Box refreshPanel = Box.createHorizontalBox();
		refreshButton = new JButton("Refresh Data");				
		// The glue before the button pushes it to the right edge.
		refreshPanel.add(Box.createHorizontalGlue());
		refreshPanel.add(refreshButton);
		
		return refreshPanel;
	}
}
