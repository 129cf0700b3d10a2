/*
 * Table header renderer that draws a fixed caption with an icon on its right, an etched border and
 * an optional tooltip. Each render call builds a fresh panel from the current `icon`, so
 * `updateIcon` changes take effect at the next repaint. The cell value, selection and focus
 * arguments are ignored.
 */
package biz.valroren.ducto_new.services;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

public class HRender extends JLabel implements TableCellRenderer {
	String myname = null;
	Icon icon = null;
	Image img = null;
	String tooltip = null;
	JPanel panel;
	JLabel grlab;

	/**
	 * The constructors load the icon from a file path, while `updateIcon` loads from classpath
	 * resources.
	 */
	public HRender(String name, String pixmap) {
		myname = new String(name);
		icon = new ImageIcon(pixmap);
		if (pixmap.length() > 0 && icon.getIconWidth() < 0)
			System.out.println("No URL for icon !!! " + pixmap);
	}

	public HRender(String name, String pixmap, String tt) {
		myname = new String(name);
		icon = new ImageIcon(pixmap);
		tooltip = tt;
		if (pixmap.length() > 0 && icon.getIconWidth() < 0)
			System.out.println("No URL for icon !!! " + pixmap);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		panel = new JPanel();
		grlab = new JLabel(icon);
		panel.setLayout(new BorderLayout());
		panel.add(grlab, BorderLayout.EAST);
		panel.setBounds(0, 0, 0, 0);
		JLabel lab = new JLabel(myname);
		lab.setHorizontalAlignment(SwingConstants.CENTER);
		lab.setBorder(null);

		panel.add(lab, BorderLayout.CENTER);
		if ( tooltip !=null ) panel.setToolTipText(tooltip);
		panel.setBorder(BorderFactory.createEtchedBorder(BevelBorder.RAISED));

		return panel;
	}

	public void updateIcon(String pixmap) {
		try {
		// If the resource cannot be loaded, the catch sets icon to null, and the header then shows
		// no image.
		icon = new ImageIcon(getClass().getResource("/com/gradex/gxgastro/" + pixmap));
		} catch (Exception e) {
			icon = null;
		}
	}
	
	/**
	 * 1 selects the up arrow and -1 the down arrow; any other value keeps the current icon.
	 */
	public void updateIcon(int i) {
		if (i==1)
			icon = new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/1uparrow16.png"));
		if (i==-1)
			icon = new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/1downarrow16.png"));
	}
}
