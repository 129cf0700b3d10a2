/*
 * Table cell renderer that right-aligns numbers.
 */
package biz.valroren.ducto.services;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NumberRenderer extends DefaultTableCellRenderer {
	public NumberRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
