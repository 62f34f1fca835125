/*
 * Turns a selection in the application tree into a card switch plus a line in the console's output
 * area.
 */
package esac.archive.ssa.console.panel;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class AppTreeListener implements TreeSelectionListener {
	
	private ServerSplitPane  parentPane;

	public AppTreeListener(ServerSplitPane parentPane){
		this.parentPane = parentPane;
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
	             parentPane.getApplicationTree().getLastSelectedPathComponent();
		// The selection may have just been cleared.
		if (node == null) return;
		Object nodeInfo = node.getUserObject();
	    // Only leaves act. Their text, e.g. "Import Process", is used directly as the card name.
	    if (node.isLeaf())
	    	{
	    		parentPane.showCard((String)nodeInfo);
	    		parentPane.appendOutputText("[" + nodeInfo + "] node selected...");
	    	}
	}
}
