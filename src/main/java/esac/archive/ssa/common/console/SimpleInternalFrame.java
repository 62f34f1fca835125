package esac.archive.ssa.common.console;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A panel with a title bar on top; a component added without constraint fills its body.
 */
public class SimpleInternalFrame extends JPanel {

	public SimpleInternalFrame(String title) {
		super(new BorderLayout());
		JLabel titleLabel = new JLabel(title);
		// A JLabel paints its background only when opaque, so without this the caption colour
		// would not show.
		titleLabel.setOpaque(true);
		titleLabel.setBackground(UIManager.getColor("activeCaption"));
		titleLabel.setForeground(UIManager.getColor("activeCaptionText"));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
		// The title sits in NORTH, so a component added without a constraint goes to CENTER, but
		// one added to NORTH would replace the title.
		add(titleLabel, BorderLayout.NORTH);
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
	}
}
