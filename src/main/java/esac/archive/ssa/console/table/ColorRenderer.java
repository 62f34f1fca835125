/*
 * Renders a table cell holding a java.awt.Color as an opaque label filled with that colour,
 * reusing this one label for every cell.
 */
package esac.archive.ssa.console.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Paints a Color cell in its colour, framed in the table's background when bordered.
 */
public class ColorRenderer extends JLabel implements TableCellRenderer {

	private boolean isBordered;

	public ColorRenderer(boolean isBordered) {
		this.isBordered = isBordered;
		// Without opacity a JLabel paints no background, and the colour would not show.
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object color,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The cell value must be a Color; any other type throws ClassCastException here.
		setBackground((Color)color);
		// The matte border is 2 px at top and bottom and 5 px at the sides. It takes the selection
		// or table background, so the swatch looks inset within its cell.
		if (isBordered)
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5,
					isSelected ? table.getSelectionBackground() : table.getBackground()));
		return this;
	}
}
