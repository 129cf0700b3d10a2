/*
 * Builds a panel with two side-by-side tables: a book list with its own add/delete toolbar and a
 * movement list with another. The stores, table models, tables and scroll panes are static, so
 * every Panel1 shares them and Configurator reaches them directly for backup and restore. The
 * constructor loads both stores before configuring their tables. It then wires the four buttons to
 * add or delete records and to notify the table models.
 */
package biz.valroren.ducto.gui;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.data.Kn;
import biz.valroren.ducto.data.KnTable;
import biz.valroren.ducto.data.Po;
import biz.valroren.ducto.data.PoTable;

import com.svcon.jdbf.JDBFException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * The Class Panel1.
 */
public class Panel1 extends JPanel {

	/** The add. */
	JButton add=new JButton(new ImageIcon("images/book_big_add.gif")),
	
	/** The del. */
	del=new JButton(new ImageIcon("images/book_big_del.gif")),
	
	/** The addp. */
	addp=new JButton(new ImageIcon("images/book_big_add.gif")),
	
	/** The delp. */
	delp=new JButton(new ImageIcon("images/book_big_del.gif"));
	
	/** The gridbag. */
	public GridBagLayout  gridbag= new GridBagLayout();
	
	 /** The c. */
 	public GridBagConstraints c;
	 
	 /** The kniha. */
	 public static Kn kniha = new Kn();
	 
	 /** The mainkt. */
	 public static KnTable mainkt = new KnTable();
	 
	 /** The maint. */
	 public static JTable maint= new JTable(mainkt);
	 
	 /** The maints. */
	 public static JScrollPane maints= new JScrollPane(maint);
	 
	 /** The pohyb. */
	 public static Po  pohyb= new Po();
	 
	 /** The mainpt. */
	 public static PoTable mainpt = new PoTable();
	 
	 /** The mainp. */
	 public static JTable  mainp= new JTable(mainpt);

	 /** The mainps. */
	 public static JScrollPane  mainps= new JScrollPane(mainp);
	 
	 /** The mybar1. */
	 public JToolBar mybar1 =new JToolBar();
	 
	 /** The mybar2. */
	 public JToolBar mybar2 =new JToolBar();
	 
	 /**
 	 * Instantiates a new panel1.
 	 * 
 	 * @throws JDBFException the jDBF exception
 	 */
 	public Panel1() throws JDBFException {
		 
		mybar1.setOrientation(SwingConstants.VERTICAL);	
		mybar1.add(add);
		mybar1.add(del);
		mybar1.setFloatable(false);
		
		mybar2.setOrientation(SwingConstants.VERTICAL);	
		mybar2.add(addp);
		mybar2.add(delp);
		mybar2.setFloatable(false);
				
		setPreferredSize(new Dimension(200,200));
		setLayout(gridbag);
		 
		add.setToolTipText(MainC.text(109));
		del.setToolTipText(MainC.text(110));
		addp.setToolTipText(MainC.text(111));
		delp.setToolTipText(MainC.text(112));
		
		// The toolbar sits at the top of column 0 at its natural size.
		c = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
		add(mybar1,c);	    
		                   
		// Weightx 1.5 gives the book table more of any spare width than the movement table,
		// which has weightx 1.0.
		c = new GridBagConstraints(1,0,1,1,1.5,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        // Loaded before knrowsize, which selects row 0 when there is one.
        kniha.readall();
        knrowsize();
		add(maints,c);
		                          
		c = new GridBagConstraints(2,0,1,1,0.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
		add(mybar2,c);
		                            
		// Spans two rows (gridheight 2) in column 3.
		c = new GridBagConstraints(3,0,1,2,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        pohyb.readall();
        porowsize();
		add(mainps,c);
		
		add.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
		
				// The message uses the book count plus one.
				System.out.println(MainC.text(113)+(kniha.size()+1)+MainC.text(39));
				kniha.addrec();		
				
				
				
			}
			
		});
		
		del.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
			
				System.out.println(MainC.text(114)+(kniha.size()+1)+MainC.text(39));							
				
				// Passes the table itself to the store's delrec. The model then recomputes its
				// indexes and tells the table that its rows changed.
				kniha.delrec(maint);							
						
				                       
				mainkt.reallocateIndexes();
				mainkt.fireTableDataChanged();	
								
				
			}
			
		});
		
		addp.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
		
				System.out.println(MainC.text(113)+(pohyb.size()+1)+MainC.text(39));
				
				// Adds to the movement store. The model then recomputes its indexes and reports
				// the new last row as inserted.
				pohyb.addrec();	
				
				mainpt.reallocateIndexes();
				mainpt.fireTableRowsInserted(pohyb.size()-1,pohyb.size()-1);	
				
			}
			
		});
		
		delp.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
			
				System.out.println(MainC.text(114)+(pohyb.size()+1)+MainC.text(39));							
				
				pohyb.delrec(mainp);							
						
				                       
				mainpt.reallocateIndexes();
				mainpt.fireTableDataChanged();	
				
				
				
			}
			
		});
		
		
	}
	 
	 /**
	 * Knrowsize.
	 */
	 void knrowsize()
	 {
		mainkt.addMouseListenerToHeaderInTable(maint);
		mainkt.initheaders(maint);
		// Selects the first row when the table has one, as porowsize does.
		if (maint.getRowCount()>0)
		maint.setRowSelectionInterval(0,0);	
			 
	 }
	 
	 /**
	 * Porowsize.
	 */
	 void porowsize()
	 {
		 mainpt.initheaders(mainp);
		 // Guarded so that an empty movement list leaves nothing selected instead of failing.
		 if (mainp.getRowCount()>0)
			mainp.setRowSelectionInterval(0,0);
		 
	 }
	 	 
	 	
}
