/*
 * Opens a window that lists the records of MainC.zu through a ZuTable model, with a vertical
 * toolbar for adding and deleting records. The constructor builds a two-column grid-bag layout,
 * prepares the table headers and shows the frame, and only then attaches the button listeners.
 * Each listener first changes MainC.zu and then rebuilds the model's indexes, so the table follows
 * the new record list.
 */
package biz.valroren.ducto.gui;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.data.ZuTable;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * Okno s tabulkou stavov a tlacidlami na pridanie a zmazanie zaznamu
 */
public class Stavy 
{ int x=350,y=200;	
	JFrame mainf; Container cp;
  GridBagLayout gridbag = new GridBagLayout(); GridBagConstraints c;
	public ZuTable mainzt=new ZuTable();
  public JTable maint = new JTable(mainzt); public JScrollPane maints =new JScrollPane(maint);
	
	JButton addz = new JButton(new ImageIcon("images/book_big_add.gif")); 
	JButton delz  = new JButton(new ImageIcon("images/book_big_del.gif")); 
	
	public Stavy()
	{ mainf=new JFrame(new String(MainC.text(120))); cp=mainf.getContentPane();
	  mainf.setIconImage(new ImageIcon("images/stavy.gif").getImage());
	  mainf.setSize(x,y);
	  cp.setLayout(gridbag);

	  JToolBar mybar1=new JToolBar(); mybar1.setOrientation(JToolBar.VERTICAL);
	  mybar1.add(addz);mybar1.add(delz); mybar1.setFloatable(false);
	  addz.setToolTipText(MainC.text(121)); delz.setToolTipText(MainC.text(122));
	  // The toolbar column has weightx 0 and the table column weightx 1, so all extra window width
	  // goes to the table.
	  c = new GridBagConstraints(0, 0, 1, 1, 0., 1., GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	                                   new Insets(0, 0, 0, 0), 0, 0); cp.add(mybar1, c);
	  c = new GridBagConstraints(1, 0, 1, 1, 1., 1., GridBagConstraints.CENTER, GridBagConstraints.BOTH,
  	                               new Insets(0, 0, 0, 0), 0, 0); cp.add(maints, c);
	  rowsize(); mainf.show();
	  
	  addz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) 
	  { System.out.println(MainC.text(113)+(MainC.zu.size()+1)+MainC.text(39)); MainC.zu.addrec();
	    // addrec appends at the end, so the insert notice names the last index, size()-1, after
	    // the list has grown.
	    mainzt.reallocateIndexes(); mainzt.fireTableRowsInserted(MainC.zu.size()-1,MainC.zu.size()-1);
	  } }) ;
	  
	  delz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) 
	  { System.out.println(MainC.text(114)+(MainC.zu.size()+1)+MainC.text(39));
	    MainC.zu.delrec(maint); 
	    mainzt.reallocateIndexes(); mainzt.fireTableDataChanged();
	  } }) ;
	  	  
	}

		
	/**
   * Metoda do editacnej tabulky
   */
  public void rowsize()
  { mainzt.addMouseListenerToHeaderInTable(maint); mainzt.initheaders(maint);
  }

		
}
