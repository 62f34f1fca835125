package esac.archive.ssa.console;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Drives the real console as a user does: starts it through main, clicks what is showing and
 * reads what is showing, on the event thread.
 */
public class ConsoleDriver {

	public static JFrame start() throws Exception {
		MonitoringConsole.main(new String[0]);
		// The console is reached only through its showing window, found by this exact title;
		// changing the title breaks every test.
		return (JFrame)showingWindow("SOHO Monitoring Console [1.0]");
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		// invokeAndWait blocks until the call has run, so the result is set before it is read. It
		// must not be called from the event thread itself, or it throws.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	/** Waits for a showing frame or dialog with the title. */
	public static Window showingWindow(String title) throws Exception {
		// This makes 100 tries 100 ms apart, about 10 seconds, before failing.
		for (int i = 0; i < 100; i++) {
			// Frame and Dialog are checked separately because each declares its own getTitle.
			for (Window window : Window.getWindows())
				if (window.isShowing() && (window instanceof Frame && ((Frame)window).getTitle().equals(title)
						|| window instanceof Dialog && ((Dialog)window).getTitle().equals(title)))
					return window;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/** The first showing component of the type, depth first, with the text (any text if null). */
	public static <T extends Component> T find(Class<T> type, String text) throws Exception {
		// Windows are searched in Window.getWindows order, and the first match in any of them
		// wins.
		return onEdt(() -> {
			for (Window window : Window.getWindows()) {
				T found = find(window, type, text);
				if (found != null)
					return found;
			}
			throw new AssertionError("no showing " + type.getSimpleName() + " " + text);
		});
	}

	public static <T extends Component> T findIn(Component root, Class<T> type, String text) throws Exception {
		return onEdt(() -> find(root, type, text));
	}

	private static <T extends Component> T find(Component component, Class<T> type, String text) {
		// A component that is not showing hides its whole subtree, so unselected cards and closed
		// windows are skipped.
		if (!component.isShowing())
			return null;
		// A null text matches any component of the type, even one with no text.
		if (type.isInstance(component) && (text == null || text.equals(textOf(component))))
			return type.cast(component);
		if (component instanceof Container)
			for (Component child : ((Container)component).getComponents()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Only buttons and labels have a text here, so other types can match only when the text is
	 * null.
	 */
	private static String textOf(Component component) {
		if (component instanceof AbstractButton)
			return ((AbstractButton)component).getText();
		if (component instanceof JLabel)
			return ((JLabel)component).getText();
		return null;
	}

	public static void click(String text) throws Exception {
		// This clicks the first showing button with exactly this text, so tests depend on which
		// button comes first.
		press(find(AbstractButton.class, text));
	}

	/**
	 * doClick runs the listeners before returning, so a modal dialog they open would block here;
	 * use clickLater for such buttons.
	 */
	private static void press(AbstractButton button) throws Exception {
		onEdt(() -> {
			button.doClick();
			return null;
		});
	}

	/** Clicks without waiting, for a button that opens a modal dialog. */
	public static void clickLater(AbstractButton button) {
		// This returns at once; the modal dialog keeps the event thread serving, so answerDialog
		// can press its button.
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	/** Clicks the window's close box, without waiting. */
	public static void closeBox(Window window) {
		// WINDOW_CLOSING goes through the window's own close handling, as the close box does,
		// instead of just hiding the window.
		SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	}

	public static JMenuItem menuItem(JFrame frame, String text) {
		// Items are read from the menu bar whether or not their menu is open; items inside
		// submenus are not reached.
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = frame.getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j).getText().equals(text))
					return menu.getItem(j);
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Waits for the dialog, answers it with the button and returns its message. */
	public static String answerDialog(String title, String button) throws Exception {
		Window dialog = showingWindow(title);
		// The message is read before pressing, because the dialog goes away afterwards.
		String message = String.valueOf(findIn(dialog, JOptionPane.class, null).getMessage());
		press(findIn(dialog, AbstractButton.class, button));
		return message;
	}

	/** The log area: the only showing text area while the Tree tab is selected. */
	public static String log() throws Exception {
		JTextArea area = find(JTextArea.class, null);
		return onEdt(() -> area.getText());
	}

	public static void selectNode(String text) throws Exception {
		JTree tree = find(JTree.class, null);
		onEdt(() -> {
			// Only direct children of the root are searched; if nothing matches, the selection is
			// left unchanged.
			DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(i);
				// The user object must equal the text exactly.
				if (text.equals(node.getUserObject()))
					tree.setSelectionPath(new TreePath(node.getPath()));
			}
			return null;
		});
	}

	/** The number-of-files cell of the showing table at the row. */
	public static String filesCell(int row) throws Exception {
		JTable table = find(JTable.class, null);
		// Column 1 is read as a String; the cast fails if the model holds another type there.
		return onEdt(() -> (String)table.getValueAt(row, 1));
	}

	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// This gives up silently after 150 tries of 100 ms, about 15 seconds, so callers must
		// check the condition again to fail.
		for (int i = 0; i < 150 && !condition.call(); i++)
			Thread.sleep(100);
	}
}
