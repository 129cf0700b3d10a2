/*
 * Builds the main window's top toolbar of eleven labelled buttons and connects each one to an
 * application action. The constructor adds the buttons in display order, gives them a 12-point
 * dialog font and tooltips from MainC.text, and then calls addaction to attach the listeners. The
 * actions open and save backup archives through Configurator and add or remove records in
 * MainC.kniha. Others open the record-state, book, document, settings, appearance and help
 * windows, and the exit action writes the data before quitting.
 */
package biz.valroren.ducto.gui;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.data.OutKniha;
import biz.valroren.ducto.services.MyDate;
import biz.valroren.ducto.services.ZalZipFilter;

import com.svcon.jdbf.JDBFException;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * Tento komponent nastavuje tlacidla v hornom menu
 */
public class TBar extends JToolBar
{ JButton open =new JButton(MainC.text(12),new ImageIcon("images/openf.gif"));
  JButton save =new JButton(MainC.text(14),new ImageIcon("images/savef.gif"));
  JButton newr =new JButton(MainC.text(13),new ImageIcon("images/book_new.gif"));
  JButton delr =new JButton(MainC.text(15),new ImageIcon("images/book_del.gif"));
  JButton  stav=new JButton(MainC.text(16),new ImageIcon("images/stavy.gif"));
  JButton books=new JButton(MainC.text(17),new ImageIcon("images/book.gif"));
  JButton dokl=new JButton(MainC.text(11),new ImageIcon("images/doklad.gif"));
  JButton conf=new JButton(MainC.text(18),new ImageIcon("images/gear.gif"));
  JButton vzhled=new JButton(MainC.text(139),new ImageIcon("images/vzhled.gif"));
  JButton  help=new JButton(MainC.text(19),new ImageIcon("images/help.gif"));
  JButton  ende=new JButton(MainC.text(20),new ImageIcon("images/end.gif"));
  
  public TBar()
  { Font  tf=new Font("dialog",Font.PLAIN,12);
    setFloatable(false);
    add(open); add(save); add(newr);
    add(delr); add(stav); add(books);
    add(dokl); add(conf);add(vzhled);
  	add(help); add(ende);
  	
    open.setFont(tf); save.setFont(tf); newr.setFont(tf);
    delr.setFont(tf); stav.setFont(tf); books.setFont(tf);
    dokl.setFont(tf);conf.setFont(tf); help.setFont(tf);
    ende.setFont(tf);  vzhled.setFont(tf);
    
    open.setToolTipText(MainC.text(21));	save.setToolTipText(MainC.text(22));
  	newr.setToolTipText(MainC.text(23)); delr.setToolTipText(MainC.text(24));
  	stav.setToolTipText(MainC.text(25));books.setToolTipText(MainC.text(26));
  	dokl.setToolTipText(MainC.text(27)); conf.setToolTipText(MainC.text(28));
  	help.setToolTipText(MainC.text(29));  ende.setToolTipText(MainC.text(30));
  	vzhled.setToolTipText(MainC.text(140));
  	
    addaction();
  }//kon construkt.
  
  /**
   * Must run only once, after the buttons exist. A second call would attach another listener to
   * each button, and every click would then run its action twice.
   */
  void addaction()
  {
   open.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
   { System.out.println(MainC.text(31));
     JFileChooser fc=new JFileChooser();
     fc.setDialogTitle(MainC.text(32));
     fc.setFileFilter(new ZalZipFilter());
     
     String pom1=(new OutKniha(1)).pwd();
     // The chooser starts in the data folder under the directory returned by OutKniha.pwd(), with
     // a wildcard name.
     String s=pom1+"/data/*.zip";
     
     fc.setSelectedFile(new File(s));
     int val=fc.showOpenDialog(MainC.mainf); 
     if (val==JFileChooser.APPROVE_OPTION)
     { File f1=fc.getSelectedFile();
     	 // Configurator(1) is used here as a worker that restores all data from the chosen
     	 // archive.
     	 Configurator conf=new Configurator(1);
     	 if (conf.restalldata(f1))
       System.out.println(MainC.text(33));
     }
   }   
   });
    
   save.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
   { System.out.println(MainC.text(34));
     try
     { 
       // All four data sets are written to their files before the archive is made, so the backup
       // holds the current edits. If any write throws JDBFException, the chooser never appears,
       // nothing is archived and the failure is shown.
       MainC.kniha.writeall();
       MainC.zu.writeall();
       Panel1.kniha.writeall(); Panel1.pohyb.writeall(); 
       
       System.out.println(MainC.text(35));
       JFileChooser fc=new JFileChooser();
       fc.setDialogTitle(MainC.text(36));
       fc.setFileFilter(new ZalZipFilter());
       
       MyDate md=new MyDate();
       String pom1=(new OutKniha(1)).pwd();
       // The suggested name is zaloha followed by the year, month and day fields of MyDate joined
       // with underscores.
       String s=pom1+"/data/zaloha"+md.YEAR+"_"+md.MONTH+"_"+md.DAY+".zip";
       
       fc.setSelectedFile(new File(s));
       int val=fc.showOpenDialog(MainC.mainf); 
       if (val==JFileChooser.APPROVE_OPTION)
       { File f1=fc.getSelectedFile();
     			Configurator conf=new Configurator(1);
       	conf.savealldata(f1); 
         System.out.println(MainC.text(37));
       }
     }
     catch(JDBFException ex) { ex.printStackTrace(); JOptionPane.showMessageDialog(MainC.mainf, ex.toString()); }
   }
   });
    
   newr.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(38)+(MainC.kniha.size()+1)+MainC.text(39));
       MainC.kniha.addrec();  
     }   
   });
    
   delr.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(40)+(MainC.kniha.size()+1)+MainC.text(39));
       MainC.kniha.delrec();  
       // After the removal the main table model rebuilds its indexes and tells the view that its
       // rows changed.
       MainC.mainkt.reallocateIndexes(); MainC.mainkt.fireTableDataChanged();
     }  
   });
    
   stav.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(41));
       // Each click creates a new Stavy window and stores it in MainC.st, replacing the previous
       // reference.
       MainC.st=new Stavy();
       MainC.panel.kniha.update_editor();
     }
   });
   
   vzhled.addActionListener(new ActionListener() 
   { public void actionPerformed(ActionEvent e)
     { MainC.vzhled(); }
   });
   
   books.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(42));
       new OutKniha();
     }
   });
   
   dokl.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(42));
       // Unlike the books action, which only constructs OutKniha, this one also calls pdok2 on an
       // OutKniha(1) instance.
       new OutKniha(1).pdok2();
     }
   });
   
   conf.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(43));
       new Configurator();
     }
   });
   
   help.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(44));      
       new About(1);
     }
   });
    
   ende.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent e)
     { System.out.println(MainC.text(45));
       try
       { MainC.kniha.writeall();
         MainC.zu.writeall();
         Panel1.kniha.writeall(); Panel1.pohyb.writeall();
         MainC.mainf.dispose();
         System.exit(0);
       }
       catch(JDBFException ex) { ex.printStackTrace(); }
     }  
   });
   
  }//kon addaction  
  
}
