/*
 * Counts program launches in a one-line text file and, once a limit is passed, shows a modal
 * reminder with a countdown before startup goes on. All the work happens in the constructor. It
 * reads the stored number, increments it and writes it back, then calls upominka when the count
 * exceeds resetcount. On non-Linux systems the file's hidden attribute is cleared before access
 * and set again afterwards. A missing file is recreated holding 1, and typing resetstr into the
 * reminder text sets the stored number to -10000.
 */
package biz.valroren.ducto.gui;

import biz.valroren.ducto.MainC;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class Running333 extends Thread 
{ BufferedReader in; BufferedWriter out;
	String fname="data/z.zip"; int count;
	String resetstr="elvis"; int resetcount=250;
	
	/**
	 * Zvysi pocitadlo spusteni v subore a po prekroceni limitu zobrazi upominku
	 */
	public Running333() 
	{ try
	  { Runtime r = Runtime.getRuntime();
	    // The hidden attribute is cleared so the file can be opened. exec does not wait for the
	    // attrib process, so the one-second sleep gives it time to finish first.
	    if(MainC.isLinux()==false) r.exec("attrib "+fname+" -h");
	    Thread.sleep(1000); 
	  	in=new BufferedReader(new FileReader(fname));
	  	String s=in.readLine();
	  	in.close();
	  	// The first line must hold a plain integer. A missing file jumps to reset, which writes 1
	  	// instead.
	  	count=Integer.valueOf(s).intValue(); count++;
	  	System.out.println(MainC.text(4)+count+"x");
  	  out=new BufferedWriter(new FileWriter(fname));
	  	s=new String(""+count+"\n"); out.write(s); out.close();
	  
	  	// The reminder runs before the file is hidden again, so the file stays visible while the
	  	// dialog is open.
	  	if (count>resetcount) upominka();
	    
	    r = Runtime.getRuntime();
	    if(MainC.isLinux()==false) r.exec("attrib "+fname+" +h");
	  }
	  	catch(FileNotFoundException e)
	  	{ reset();
	  	} 
	  	catch(IOException e) 
	  	{ e.printStackTrace();
	  	} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Upravi subor do vychodziho stavu
	 */
	void reset() 
	{ try
    { out=new BufferedWriter(new FileWriter(fname));
			String s=new String("1\n"); out.write(s); out.close();
	  	}	catch (IOException e1)
	  	{ e1.printStackTrace();
	  	}  
	}

	/**
	 * Nastavi pocitadlo v subore na -10000
	 */
	void reset2() 
	{ try
    { out=new BufferedWriter(new FileWriter(fname));
			String s=new String("-10000\n"); out.write(s); out.close();
	  	}	catch (IOException e1)
	  	{ e1.printStackTrace();
	  	}  
	}
	
	/**
	 * Zobrazi modalne okno s upominkou a odpoctom;
	 * ak text obsahuje resetovacie slovo, pocitadlo sa nastavi nanovo
	 */
	void upominka() 
	{  int x1=400;int y1=250; int odc=resetcount;
     JFrame xx=new JFrame();	
     final JDialog mmsg=new JDialog(xx); 
     String s=MainC.text(5)+count+"x\n\n"+MainC.text(6); 		   
     mmsg.setTitle(MainC.text(7));
     mmsg.setSize(x1,y1); mmsg.setModal(true);mmsg.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
     ImageIcon img=new ImageIcon("images/lock.gif"); xx.setIconImage(img.getImage());
     Container cp1=mmsg.getContentPane();
     JTextArea h1=new JTextArea(s); h1.setLineWrap(true); cp1.add(h1,BorderLayout.CENTER);
     final String mess=MainC.text(8); final String mess1=MainC.text(9);
     final JLabel odort=new JLabel(mess+(count-odc)/5+mess1);  cp1.add(odort,BorderLayout.SOUTH);
	   
	   SwingUtilities.invokeLater(new Runnable() { public void run() { mmsg.show(); } });
	   // With count 260 and limit 250, odct is 10. The loop runs ten times at 200 ms, two seconds
	   // in total, and the label shows (odct-i)/5, the whole seconds left: 2, then 1 after integer
	   // division.
	   int odct=count-odc;
	   for(int i=0;i<odct;i++)
	   { odort.setText(mess+(odct-i)/5+mess1); mmsg.repaint();
         try   { Thread.sleep(200); } catch (InterruptedException e) {e.printStackTrace();}
	   }

	   // After the countdown the editable text area is searched for resetstr. If it is found,
	   // reset2 sets the counter far back, giving many more launches before the reminder appears
	   // again.
	   String aa=h1.getText();
	   if (aa.indexOf(resetstr)>0) 
	   {  System.out.println("Bingo");
	      reset2();
	   }
	   
     // The dialog is closed once the countdown ends, whatever the user has done in it.
     mmsg.dispose();

	}
	 
}
