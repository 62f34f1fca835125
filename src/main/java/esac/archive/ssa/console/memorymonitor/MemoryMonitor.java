/*
 * Shows a small frame with three labels giving the JVM's used, total and max heap in whole
 * megabytes. The labels are filled once at construction and then refreshed each second by a Swing
 * timer, which runs its listener on the event thread.
 */
package esac.archive.ssa.console.memorymonitor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Small window with the console's used, total and max memory, read again every second.
 */
public class MemoryMonitor extends JFrame {

	private static final long MB = 1024 * 1024;

	private JLabel usedLabel = new JLabel();
	private JLabel totalLabel = new JLabel();
	private JLabel maxLabel = new JLabel();

	public MemoryMonitor() {
		super("Memory Monitor");
		JPanel panel = new JPanel(new GridLayout(3, 1));
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		panel.add(usedLabel);
		panel.add(totalLabel);
		panel.add(maxLabel);
		getContentPane().add(panel);
		setSize(220, 110);
		// The labels are filled before the first tick, so they are not blank during the first
		// second.
		refresh();
		new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The timer keeps firing while the frame is hidden; this check only skips the
				// reading then.
				if (isShowing())
					refresh();
			}
		}).start();
	}

	private void refresh() {
		Runtime runtime = Runtime.getRuntime();
		// Used memory is total minus free. Integer division truncates, so 5,767,168 bytes shows as
		// 5 MB.
		usedLabel.setText("Used memory: " + (runtime.totalMemory() - runtime.freeMemory()) / MB + " MB");
		totalLabel.setText("Total memory: " + runtime.totalMemory() / MB + " MB");
		maxLabel.setText("Max memory: " + runtime.maxMemory() / MB + " MB");
	}
}
