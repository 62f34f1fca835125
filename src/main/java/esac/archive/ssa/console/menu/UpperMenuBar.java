/*
 * Builds the console's menu bar with an Actions menu holding Exit and a Tools menu holding Memory
 * Monitor. Each item forwards its click to the MonitoringConsole given to the constructor.
 */
package esac.archive.ssa.console.menu;

import esac.archive.ssa.console.MonitoringConsole;
import esac.archive.ssa.util.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class UpperMenuBar extends JMenuBar {
	
	public UpperMenuBar(MonitoringConsole monitoringConsole ){
		createMenuBarItems(monitoringConsole);
	}

	private void  createMenuBarItems(final MonitoringConsole monitoringConsole){
		
		JMenu mnuActionMenu = add(new JMenu("Actions"));
		mnuActionMenu.setMnemonic(KeyEvent.VK_A);

		// Exit has the accelerator Ctrl+X, and its menu opens with Alt+A. It asks the console to
		// close, passing true.
		Utils.createMenuItem(mnuActionMenu, "Exit", true, KeyStroke.getKeyStroke(KeyEvent.VK_X,
				KeyEvent.CTRL_MASK),
				new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				monitoringConsole.closeApplication(true);
			}
		});
		
		JMenu mnuToolsMenu = add(new JMenu("Tools"));
		mnuToolsMenu.setMnemonic(KeyEvent.VK_T);

		// No keystroke is given, so this item is reached only through the Tools menu, which opens
		// with Alt+T.
		Utils.createMenuItem(mnuToolsMenu, "Memory Monitor", false, null, 
				new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				monitoringConsole.showMemoryMonitor();
			}
		});
	}
}
