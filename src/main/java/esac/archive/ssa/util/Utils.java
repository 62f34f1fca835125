package esac.archive.ssa.util;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class Utils {

	/**
	 * Adds an item to the menu; the keystroke becomes its accelerator only when hasAccelerator
	 * is true.
	 */
	public static JMenuItem createMenuItem(JMenu menu, String text, boolean hasAccelerator,
			KeyStroke keyStroke, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		// When hasAccelerator is false the keystroke is ignored, so it may be null.
		if (hasAccelerator)
			item.setAccelerator(keyStroke);
		item.addActionListener(listener);
		// Items are added at the end, so the order of calls sets the menu order.
		menu.add(item);
		return item;
	}
}
