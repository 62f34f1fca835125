/*
 * Assembles the console's main area as a horizontal split. The left side holds a tabbed tree and
 * help text; the right side is a vertical split with the card panel above an output text area. An
 * AppTreeListener turns a leaf selection into calls back to showCard and appendOutputText on this
 * object. The text area is created in the constructor, so output can be appended before build. The
 * tree and the card panel exist only after build, so getApplicationTree and showCard depend on
 * build having run.
 */
package esac.archive.ssa.console.panel;

import com.jgoodies.forms.factories.Borders;

import esac.archive.ssa.common.console.ComponentFactory;
import esac.archive.ssa.common.console.SimpleInternalFrame;
import esac.archive.ssa.console.MonitoringConsole;
import esac.archive.ssa.util.ConfigProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

public class ServerSplitPane{

		/**
		 * These strings serve both as the tree leaf labels and as the card names in
		 * CardLayoutPanel. Because both come from this one field, they stay matched when the text
		 * is changed.
		 */
		public static String IMPORT_PROCESS_TEXT  = "Import Process";
		public static String INGEST_PROCESS_TEXT = "Ingest Process";
		
		private JTextArea textArea;
		private JTree applicationTree;
		private CardLayoutPanel cardsPanel;
		private MonitoringConsole monitoringConsole;
		
		
		public ServerSplitPane(MonitoringConsole monitoringConsole){
			this.monitoringConsole = monitoringConsole;
			initialiseTextArea();
		}

		private void  initialiseTextArea(){
			
			// Output text area...
			{
				textArea = new JTextArea(); 
				textArea.setEditable(false);
				
				// setText replaces any content, so the area starts with this line. The two
				// configuration lines below follow it.
				textArea.setText("Management Console Started...");

				// Shows the configured logs directory and data store root, read once at
				// construction.
				this.appendOutputText("Logs SohoFile [" + 
						ConfigProperties.getProperty("soho.logsdir") + "]...");
				this.appendOutputText("Product Store Location [" + 
						ConfigProperties.getProperty("soho.datastoreRoot") + "]...");
			}
		}
		
		public JPanel build(){
			JPanel panel = new JPanel(new BorderLayout());
			panel.setOpaque(false);
			panel.setBorder(Borders.DIALOG_BORDER);
			// The left panel, with the tree and its listener, is built before the right one, which
			// holds the card panel. The listener fires only on a user selection, after build has
			// returned.
			panel.add(buildHorizontalSplit());
			return panel;
		}

		private JComponent buildHorizontalSplit(){
			JSplitPane pane = ComponentFactory.createStrippedSplitPane(
					JSplitPane.HORIZONTAL_SPLIT,
					buildMainLeftPanel(),
					buildVerticalSplit(),
					0.2f);
			pane.setOpaque(false);
			return pane;
		}
		
		private JComponent buildVerticalSplit(){
			JSplitPane pane = ComponentFactory.createStrippedSplitPane(
					JSplitPane.VERTICAL_SPLIT,
					buildUpperRightPanel(),
					buildLowerRightComponent(),
					0.2f);
			pane.setOpaque(false);
			return pane;
		}
		
		private JComponent buildMainLeftPanel(){
			JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
			tabbedPane.putClientProperty("jgoodies.embeddedTabs", Boolean.TRUE);
			tabbedPane.addTab("Tree",
				ComponentFactory.createStrippedScrollPane( buildTree() ));
			tabbedPane.addTab("Help",
				ComponentFactory.createStrippedScrollPane( buildHelp() ));
			tabbedPane.setEnabled(true);

			SimpleInternalFrame sif = new SimpleInternalFrame("Application Tree");
			sif.setPreferredSize(new Dimension(100, 100));
			sif.add(tabbedPane);
		
			return sif;
		}
		
		private JTree buildTree() {
			
			applicationTree = new JTree(createApplicationTreeModel());
			applicationTree.putClientProperty("JTree.lineStyle", "Angled");
			// The root has no label and is hidden. With root handles shown, the two process leaves
			// appear as top-level rows.
			applicationTree.setRootVisible(false);
			applicationTree.setShowsRootHandles(true);

			// Single selection keeps getLastSelectedPathComponent in the listener pointing at the
			// one chosen node.
			applicationTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			applicationTree.addTreeSelectionListener(new AppTreeListener(this));
			
			applicationTree.expandRow(1);
			
			return applicationTree;
		}
		
		private JComponent buildHelp() {
			JTextArea area = new JTextArea(
					"\n" +
					" Use this tree to navigate\n"+
					" between the different\n"+
					" SOHO applications"
					);
			area.setEditable(false);
			return area;
		}

		private JComponent buildUpperRightPanel(){
			
			// Assigned only here, so showCard called before build would hit a null field.
			cardsPanel = new CardLayoutPanel(monitoringConsole);

			SimpleInternalFrame sif =
				new SimpleInternalFrame("Monitoring Panel");
			sif.setPreferredSize(new Dimension(300, 150));
			sif.add(cardsPanel.build());
			
			return sif;
		}

		private JComponent buildLowerRightComponent(){
			JComponent lowerRight =
				new JScrollPane(textArea);
			lowerRight.setPreferredSize(new Dimension(100, 100));
			return lowerRight;
		}


		private TreeModel createApplicationTreeModel() {
			
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			root.add(new DefaultMutableTreeNode(IMPORT_PROCESS_TEXT));
			root.add(new DefaultMutableTreeNode(INGEST_PROCESS_TEXT));
			return new DefaultTreeModel(root);
		}
		
		public void appendOutputText(String s){
			// The newline goes before the text, so the constructor's first line has no blank line
			// above it. Moving the caret to the document end makes the scroll pane follow the
			// newest line.
			textArea.append("\n" + s);
			textArea.setCaretPosition(textArea.getDocument().getLength());
		}

		public void showCard(String s){
			cardsPanel.showCard(s);
		}
		
		public JTree getApplicationTree(){
			return this.applicationTree;
		}
}
