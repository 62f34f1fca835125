package esac.archive.ssa.console.card;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class creates the panel to deploy in the right when no
 * component in the left tree has been selected.
 * 
 */
public class InitialCardPanel {

    private static Log LOG = LogFactory.getLog(InitialCardPanel.class);

    /** The panel that contains all text */
    private JPanel textPanel;

    /**
     * This method creates the panel. The text is split in three lines.
     * In order to show the text in several lines this method will
     * pack the labels into a vertical box.
     * @return the panel to be deployed
     */
    public JPanel build() {
        LOG.debug("Building initial Card Panel...");
        textPanel = new JPanel();
        // Left alignment on both the panel and the box keeps the lines flush left instead of
        // centred.
        textPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        Box box = Box.createVerticalBox();
        box.setAlignmentX(Component.LEFT_ALIGNMENT);
        JLabel label1 = new JLabel("This console will allow you to start, stop and monitor");
        JLabel label2 = new JLabel("SOHO Science Archive processes.");
        JLabel label3 = new JLabel("Please select the process you want to manage on the left tree.");

        // The 20-pixel strut leaves a gap between the panel's top edge and the first line.
        box.add(Box.createVerticalStrut(20));
        // One label per line, since a plain JLabel does not wrap text; the box stacks them
        // vertically.
        box.add(label1);
        box.add(label2);
        box.add(label3);

        textPanel.add(box);

        return textPanel;
    }
}
