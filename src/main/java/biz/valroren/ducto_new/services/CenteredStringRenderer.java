/*
 * A table cell renderer that centres cell content horizontally and otherwise behaves as
 * DefaultTableCellRenderer.
 */
package biz.valroren.ducto_new.services;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CenteredStringRenderer extends DefaultTableCellRenderer{
    public CenteredStringRenderer(){
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
