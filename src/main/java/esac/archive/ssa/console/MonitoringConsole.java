/*
 * Builds and runs a Swing desktop console window. The constructor sets the JGoodies Plastic XP
 * look and feel and creates a frame whose close button goes through a confirmation dialog. It then
 * centres the frame and fills it with a banner, the panel built by ServerSplitPane, a menu bar and
 * a read-only start-time line. A static reference to the constructed instance lets the frame's
 * window listener reach closeApplication. Text passed to appendLogLine goes to the split pane, and
 * a memory monitor window is created on first request and reused afterwards.
 */
package esac.archive.ssa.console;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import esac.archive.ssa.console.memorymonitor.MemoryMonitor;
import esac.archive.ssa.console.menu.UpperMenuBar;
import esac.archive.ssa.console.panel.ServerSplitPane;
import esac.archive.ssa.util.ConfigProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Date;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MonitoringConsole extends JPanel {

	private static final int   PREFERRED_WIDTH  = 900;
	private static final int   PREFERRED_HEIGHT = 800;
	
	
	/**
	 * Resolved against the classpath; it is null when the banner is not packaged, and
	 * loadSohoImage then returns null.
	 */
	private URL imageURL = MonitoringConsole.class.getResource("/esac/archive/ssa/console/images/soho_banner.jpg");

	private static Log LOG = LogFactory.getLog(MonitoringConsole.class);

	
	/**
	 * Read by the static window listener built in createFrame, which has no other way to reach the
	 * instance.
	 */
	private static MonitoringConsole app;
	
	private JFrame	frame;
	
	private JTextField staticInfoField;
	
	private UpperMenuBar		upperMenuBar;
	
	private ServerSplitPane 	serverSplitPane;

	// Memory Monitor Frame
    private MemoryMonitor memoryMonitorFrame = null;
    
   

	public MonitoringConsole(GraphicsConfiguration gc) {
		LOG.info("Starting SOHO Monitoring Console...");
		// Must be assigned before createFrame runs, because the closing handler calls
		// app.closeApplication().
		app=this;
		LOG.info("Adding Look & Feel...");
		// A failure here is only logged, and the console keeps the default look and feel.
		try {
		    UIManager.setLookAndFeel(new PlasticXPLookAndFeel()); 
		} catch (Exception e) { 
		    LOG.error("JGoodies Look & Feel not found!", e); 
		}

		LOG.debug("Creating frame...");
		frame = createFrame(gc);

		LOG.debug("Setting layout...");
		frame.getContentPane().setLayout(new BorderLayout());
		
		LOG.debug("Setting preferred size...");
		// The 900x800 size is kept, while the 20,5 origin is only a starting point that the
		// centring below shifts.
		frame.setBounds(20,5,PREFERRED_WIDTH, PREFERRED_HEIGHT);
		
	    LOG.debug("Place Frame in the middle of the screen...");
        final Dimension frameDim = frame.getSize();
        final Dimension screenSize = getToolkit().getScreenSize();
        final Point location = frame.getLocation();
        // The offset is added to the current origin, so a 1920x1080 screen gives a shift of
        // (510,140) and a final position of (530,145).
        location.translate((screenSize.width - frameDim.width) / 2,
                          (screenSize.height - frameDim.height) / 2);
        // On a screen smaller than the frame the offset is negative; for 800x600 the origin
        // becomes (-30,-95) and is clamped to (0,0).
        location.x = Math.max(0, location.x);
        location.y = Math.max(0, location.y);

        frame.setLocation(location.x, location.y);
        
		LOG.debug("Initializing components...");
		// Components are added before setVisible so the frame first appears already populated.
		this.initializeComponents();

		// Show it.
		frame.setVisible(true);	
		LOG.info("SOHO Monitoring Console ["+ConfigProperties.getProperty("soho.version")+"] started");

	}
	

	public static void main(String[] args) {
		new MonitoringConsole(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
	}
	

	private void initializeComponents() {
		// appendLogLine relies on this assignment, so log text can only be appended once
		// initialization has run.
		serverSplitPane=new ServerSplitPane(this);
		JPanel mainPanel=serverSplitPane.build();
		
		JLabel icon=new JLabel(loadSohoImage());
		
		upperMenuBar=new UpperMenuBar(this);
		frame.setJMenuBar(upperMenuBar);
		

		staticInfoField = new JTextField("");
		staticInfoField.setEditable(false);
		setStaticInfoLine();
		
		frame.getContentPane().add(icon,BorderLayout.NORTH);
		frame.getContentPane().add(mainPanel,BorderLayout.CENTER);
		// Empty 5-pixel-wide struts give the centre panel a small margin on the left and right.
		frame.getContentPane().add(Box.createRigidArea(new Dimension(5,0)),BorderLayout.EAST);
		frame.getContentPane().add(Box.createRigidArea(new Dimension(5,0)),BorderLayout.WEST);
		frame.getContentPane().add(staticInfoField,BorderLayout.SOUTH);			

	}	

	public static JFrame createFrame(GraphicsConfiguration gc) {

		final JFrame frame = new JFrame("SOHO Monitoring Console ["+ConfigProperties.getProperty("soho.version")+"]",gc);
		// The window ignores the close button by itself, so the dialog in closeApplication
		// decides, and answering No leaves the window open.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener
			(new WindowListener() {
				public void windowActivated(WindowEvent e) {}
				public void windowClosed(WindowEvent e) {}
				public void windowClosing(WindowEvent e) {
					app.closeApplication();
				}
				public void windowDeactivated(WindowEvent e) {}
				public void windowDeiconified(WindowEvent e) {}
				public void windowIconified(WindowEvent e) {}
				public void windowOpened(WindowEvent e) {}
			});

		return frame;
	}

	
	/**
	 * Parents its dialog on the frame, while the boolean overload parents it on this panel.
	 */
	public void closeApplication() {
		int choice = JOptionPane.showConfirmDialog(
				frame,
				"Are you sure you want to exit?", 
				"Please Confirm", 
				JOptionPane.YES_NO_OPTION);

		// Closing the dialog without choosing, or choosing No, returns without exiting.
		if (choice == JOptionPane.YES_OPTION) {
			LOG.info("Monitoring Console closed ["+new Date()+"]");
			frame.dispose();
			System.exit(0);
		}
	}
	

	/**
	 * Loads the SOHO banner image
	 */
	private ImageIcon loadSohoImage() {
		LOG.debug("Into Console.loadSohoImage()");
		if (imageURL != null) {
			LOG.debug("SOHO Image found");
			return new ImageIcon(imageURL);
			
		} 
		else {
			LOG.warn("SOHO Image not found!");
			return null;
		}
	}
	
	private void setStaticInfoLine() {
		LOG.debug("Initialising Console Static Info Line...");
		Date actualDate=new Date();
		staticInfoField.setText("Console started ["+actualDate+"]");
	}
	

	public void appendLogLine(String text) {
		serverSplitPane.appendOutputText(text);
	}

	/**
	 * Close application with/without confirmation 
	 * @param askConfirmation
	 */
	public void closeApplication(boolean askConfirmation) {
	    if (askConfirmation) {
	        int choice = JOptionPane.showConfirmDialog(
	            this,
	            "Are you sure you want to exit?", 
	            "Please Confirm", 
	            JOptionPane.YES_NO_OPTION);

	        if (choice != JOptionPane.YES_OPTION)
	            return;
	    }
	    
	    LOG.info("Closing Application.");
	    frame.dispose();
	    System.exit(0);
	}

    public void showMemoryMonitor() {
        if (memoryMonitorFrame == null) {
            memoryMonitorFrame= new MemoryMonitor();
            final Dimension monitorSize= memoryMonitorFrame.getSize();
            final Dimension screenSize = getToolkit().getScreenSize();
            // Places the window right of and below centre by one monitor size; a 400x300 monitor
            // on 1920x1080 goes to (1160,690).
            memoryMonitorFrame.setLocation(
                monitorSize.width+(screenSize.width - monitorSize.width) / 2,
                monitorSize.height+(screenSize.height - monitorSize.height) / 2);
        }
        
        memoryMonitorFrame.setVisible(true);
    }
    
}
