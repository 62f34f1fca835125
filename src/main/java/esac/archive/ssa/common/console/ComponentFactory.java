/*
 * Builds a JSplitPane or JScrollPane around the given components and sets its border to null, so
 * the pane shows no frame of its own.
 */
package esac.archive.ssa.common.console;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Creates split and scroll panes stripped of their borders.
 */
public class ComponentFactory {

	public static JSplitPane createStrippedSplitPane(int orientation, JComponent first,
			JComponent second, float resizeWeight) {
		JSplitPane pane = new JSplitPane(orientation, first, second);
		pane.setBorder(null);
		// The resize weight is the share of extra space that goes to the first component: 0.5
		// splits it evenly, and 1 gives all of it to the first.
		pane.setResizeWeight(resizeWeight);
		return pane;
	}

	public static JScrollPane createStrippedScrollPane(Component view) {
		JScrollPane pane = new JScrollPane(view);
		pane.setBorder(null);
		return pane;
	}
}
