/*
 * Shows a window with a table of the records held in MainC.out. The records are filtered by book
 * number, a from and a to date, and a move value. It can also build printable HTML forms, one for
 * a single voucher and one for the whole listing. The no-argument constructor resets MainC.out,
 * builds the table over an OutTable model, lays out the filter fields and buttons, loads a default
 * one-year range and then attaches the listeners. Every filter change ends in zuzitvyber, which
 * regenerates MainC.out and refreshes the table. Printing reads a template from html/forms.zip,
 * replaces its placeholder markers, shows the result in an editable pane and writes it to out.htm.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.gui.Panel1;
import biz.valroren.ducto.services.MyDate;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Prezentace výkazu
 */
public class OutKniha {
    /**
     * Size of the main list window only; printdokl and pbook declare their own local sizes for
     * their windows.
     */
    int x=700, y=400;
    JFrame mainf;
    Container cp;
    /**
     * The same layout instance is also set on the voucher and book preview windows.
     */
    GridBagLayout gridbag = new GridBagLayout();
    /**
     * Reassigned for every component in initform; each add takes its own fresh constraints object.
     */
    GridBagConstraints c;
    JButton zuz = new JButton(MainC.text(46),new ImageIcon("images/zuzit_vyber_sm.gif"));
    JButton month = new JButton(MainC.text(47),new ImageIcon("images/mesic.gif"));
    JButton thisyear = new JButton(MainC.text(48),new ImageIcon("images/poc_roku.gif"));
    JButton thismonth = new JButton(MainC.text(49),new ImageIcon("images/poc_mes.gif"));
    JButton printdokl = new JButton(MainC.text(50),new ImageIcon("images/print_dokl.gif"));
    JButton printbook = new JButton(MainC.text(51),new ImageIcon("images/print_book.gif"));
    /**
     * Book filter passed to generatea. In pbook, 0 puts MainC.text(82) in the header instead of a
     * looked-up book name.
     */
    JTextField book = new JTextField("0");
    /**
     * Each date field creates its own MyDate. The default range runs from the same day and month
     * of the previous year up to today, which matches the range initform loads first.
     */
    JTextField frday = new JTextField(""+new MyDate().DAY);
    JTextField frmonth = new JTextField(""+new MyDate().MONTH);
    JTextField fryear = new JTextField(""+(new MyDate().YEAR-1));
    JTextField today = new JTextField(""+new MyDate().DAY);
    JTextField tomonth = new JTextField(""+new MyDate().MONTH);
    JTextField toyear = new JTextField(""+new MyDate().YEAR);
    /**
     * Passed as the last argument of generatea; it must parse as an integer like the other fields.
     */
    JTextField move = new JTextField("0");
    /**
     * Table model whose rows pdokl reads by column index; created in init.
     */
    public OutTable mainzt;
    public JTable maint;
    public JScrollPane maints;
    /**
     * Replaced on every printdokl call. The print listeners read this field when clicked, so they
     * act on the pane of the most recently opened voucher window.
     */
    public JEditorPane editorPane; // jen pro dokl
    public JEditorPane editorPaneb; // jen pro book - tisk

    /**
     * Builds and shows the window at once.
     */
    public OutKniha(){
    	init();
    }

    /**
     * Creates the buttons and fields through the field initialisers but no window or table model.
     * mainzt, maint and mainf stay null, so only methods that do not touch them can be used on
     * such an instance.
     */
    public OutKniha(int u){
    	
    }

    /**
     * init odešlé položky
     */
    public void init(){
    	// MainC.out is cleared before the model is wrapped; initform then fills it through
    	// generatea. initactions runs last because its listeners refer to the components initform
    	// has placed.
    	MainC.out.reset();
    	mainzt = new OutTable();
    	maint = new JTable(mainzt);
    	maints = new JScrollPane(maint);
    	initform();
    	initactions();
    }

    /**
     *  initform - sestavení okna
     */
    public void initform(){
    	mainf = new JFrame(MainC.text(52));
    	cp = mainf.getContentPane();
		mainf.setIconImage((new ImageIcon("images/book.gif")).getImage());
    	mainf.setSize(x,y);
    	cp.setLayout(gridbag);

		// Row 0 holds the filter bar. The narrow text fields get weightx .1 and an internal
		// padding (ipadx 20 or 30) so that short numbers stay readable.
		c = new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(zuz,c);
		c = new GridBagConstraints(1,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),30,1);        
    	book.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(book,c);
		c = new GridBagConstraints(2,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),20,1);        
    	frday.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(frday,c);
		c = new GridBagConstraints(3,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),20,0);        
    	frmonth.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(frmonth,c);
		c = new GridBagConstraints(4,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),30,0);        
    	fryear.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(fryear,c);
		c = new GridBagConstraints(5,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),20,0);        
    	today.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(today,c);
		c = new GridBagConstraints(6,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),20,0);        
    	tomonth.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(tomonth,c);
		c = new GridBagConstraints(7,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),30,0);        
    	toyear.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(toyear,c);
		c = new GridBagConstraints(8,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),20,0);        
    	move.setHorizontalAlignment(SwingConstants.RIGHT);
    	cp.add(move,c);

		// The three preset buttons occupy columns 9 to 11, to the right of the move field.
		c = new GridBagConstraints(9,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(month,c);
		c = new GridBagConstraints(10,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(thismonth,c);
		c = new GridBagConstraints(11,0,1,1,.1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(thisyear,c);
    	// Initial load matching the default field values: book 0, move 0, from one year back to
    	// today.
    	MyDate from = new MyDate();
    	MyDate to = new MyDate();
    	from.YEAR--;
    	MainC.out.generatea(0,from.datevalue(),to.datevalue(),0);
		// The table spans 13 columns and has weighty 1, so it takes all vertical space left by the
		// button rows.
		c = new GridBagConstraints(0,1,13,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(maints,c);
    	// Called after the scroll pane is added, so the header set-up works on the table already
    	// in the window.
    	rowsize();
		// Row 2: the voucher button spans columns 0 and 1, the book print button spans columns 2
		// to 5.
		c = new GridBagConstraints(0,2,2,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(printdokl,c);
		c = new GridBagConstraints(2,2,4,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(printbook,c);
    	
    	zuz.setToolTipText(MainC.text(53));
    	month.setToolTipText(MainC.text(54));
    	thismonth.setToolTipText(MainC.text(55));
    	thisyear.setToolTipText(MainC.text(56));
    	printdokl.setToolTipText(MainC.text(57));	
    	printbook.setToolTipText(MainC.text(58));
		book.setToolTipText(MainC.text(59));
		frday.setToolTipText(MainC.text(60));
		frmonth.setToolTipText(MainC.text(61));
		fryear.setToolTipText(MainC.text(62));
		today.setToolTipText(MainC.text(63));
		tomonth.setToolTipText(MainC.text(64));
		toyear.setToolTipText(MainC.text(65));
		move.setToolTipText(MainC.text(66));
		
    	// The window becomes visible before initactions runs, so the buttons react only after the
    	// constructor returns.
    	mainf.show();
    }

    /**
     *  actions
     */
    public void initactions(){
    	zuz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				zuzitvyber();
		}});
    	// Sets the from date to the same day one month before the to date. Example: to month 1 of
    	// year Y gives month 0, which wraps to month 12 of year Y-1. Non-numeric text throws
    	// NumberFormatException from the Integer constructor, and the filter is not applied.
    	month.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				System.out.println(MainC.text(68));
		    	frday.setText(today.getText());
		    	int month = (new Integer(tomonth.getText())).intValue()-1;
		    	int year = (new Integer(toyear.getText())).intValue();
		    	if(month == 0){
		    		month = 12;
		    		year--;
		    	}
		    	frday.setText(today.getText());
		    	frmonth.setText("" + month);
		    	fryear.setText("" + year);
		    	zuzitvyber();
		}});
    	// From date becomes day 1 of the to month and year; the to fields stay untouched.
    	thismonth.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				System.out.println(MainC.text(68));
		    	frday.setText(today.getText());
		    	int month = (new Integer(tomonth.getText())).intValue();
		    	int year = (new Integer(toyear.getText())).intValue();
		    	frday.setText("1");
		    	frmonth.setText("" + month);
		    	fryear.setText("" + year);
		    	zuzitvyber();
		}});
    	// From date becomes the first day of the to year; the parsed month is not used.
    	thisyear.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				System.out.println(MainC.text(68));
		    	frday.setText(today.getText());
		    	int month = (new Integer(tomonth.getText())).intValue();
		    	int year = (new Integer(toyear.getText())).intValue();
		    	frday.setText("1");
		    	frmonth.setText("1");
		    	fryear.setText("" + year);
		    	zuzitvyber();
		}});
    	// Opens the voucher preview for the selected row, or for row 0 when nothing is selected.
    	printdokl.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				System.out.println(MainC.text(69));
				pdokl();
			}});
    	printbook.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				System.out.println(MainC.text(70));
				// An IOException while reading the template is only printed; no window opens.
				try{pbook();} catch( IOException e1){e1.printStackTrace();}
			}});
        // Pressing Enter in the book field reapplies the filter like the zuz button; typing alone
        // changes nothing.
        book.addKeyListener(new KeyListener() {
		  public void keyTyped(KeyEvent e) {
		  }
		  public void keyPressed(KeyEvent e) {
			  if (e.getKeyCode() == e.VK_ENTER){
			  	zuzitvyber();
		  	}
		  }
		  public void keyReleased(KeyEvent e) {}
		});
	    // The same Enter handling is repeated for each date field and the move field.
	    frday.addKeyListener(new KeyListener() {
			  public void keyTyped(KeyEvent e) {}
			  public void keyPressed(KeyEvent e) {
				  if (e.getKeyCode() == e.VK_ENTER){
				  	zuzitvyber();
			  	}
			  }
			  public void keyReleased(KeyEvent e) {}
			 });
	    frmonth.addKeyListener(new KeyListener() {
			  public void keyTyped(KeyEvent e) {}
			  public void keyPressed(KeyEvent e) {
				  if (e.getKeyCode() == e.VK_ENTER){
				  	zuzitvyber();
			  	}
			  }
			  public void keyReleased(KeyEvent e) {}
	    });
	    fryear.addKeyListener(new KeyListener() {
			  public void keyTyped(KeyEvent e) {}
			  public void keyPressed(KeyEvent e) {
				  if (e.getKeyCode() == e.VK_ENTER){
				  	zuzitvyber();
			  	}
			  }
			  public void keyReleased(KeyEvent e) {}
	    });
	    today.addKeyListener(new KeyListener() {
			  public void keyTyped(KeyEvent e) {}
			  public void keyPressed(KeyEvent e) {
				  if (e.getKeyCode() == e.VK_ENTER){
				  	zuzitvyber();
			  	}
			  }
			  public void keyReleased(KeyEvent e) {}
	    });
	    tomonth.addKeyListener(new KeyListener() {
			  public void keyTyped(KeyEvent e) {}
			  public void keyPressed(KeyEvent e) {
				  if (e.getKeyCode() == e.VK_ENTER){
				  	zuzitvyber();
			  	}
			  }
			  public void keyReleased(KeyEvent e) {}
	    });
	    toyear.addKeyListener(new KeyListener() {
			  public void keyTyped(KeyEvent e) {}
			  public void keyPressed(KeyEvent e) {
				  if (e.getKeyCode() == e.VK_ENTER){
				  	zuzitvyber();
			  	}
			  }
			  public void keyReleased(KeyEvent e) {}
	    });
	    move.addKeyListener(new KeyListener() {
			  public void keyTyped(KeyEvent e) {}
			  public void keyPressed(KeyEvent e) {
				  if (e.getKeyCode() == e.VK_ENTER){
				  	zuzitvyber();
			  	}
			  }
			  public void keyReleased(KeyEvent e) {}
	    });
    }

    /**
     * rowsize je nejaka ta stavba table
     */
    public void rowsize(){
    	// Header mouse handling and column headers are both set up by OutTable on this table.
    	mainzt.addMouseListenerToHeaderInTable(maint);
    	mainzt.initheaders(maint);
    	maint.setToolTipText("Datová mřížka, zde můžete prohlížet kniha označovat záznamy... [Ctrl] + myš umožnní více záznamů. Více je uvedeno v nápovědě...");
    }

    /** 
     * tahá soubor fname ze zip archivu zipname a vrací string */
    public String readfromzip(String zipname , String fname) throws IOException{
    	// Reads one byte at a time and decodes the collected bytes as UTF-8, so multi-byte
    	// characters in the template reach the string whole.
    	ZipInputStream zi = MainC.getzipstream(zipname,fname);
    	ByteArrayOutputStream sw = new ByteArrayOutputStream();
		int n = 0, i = 0;
		// Stops when read returns -1 at the end of the entry; n counts the bytes copied. close is
		// skipped if read throws.
		while (i > -1){
			i = zi.read();
			if (i > -1){
				sw.write(i);
			    n++;
			}
		}
		zi.close();
		System.out.println("readed :"+n);
		return sw.toString("UTF-8");
    }

    /**
     * Replaces only the first occurrence of search. Example: search "ab" in "xaby" with "Q" gives
     * "xQy". If search is absent, indexOf gives -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException, so every template must contain each marker it is asked to
     * fill.
     */
    String myreplacement(String search, String replacement, String htmls){
		int i = htmls.indexOf(search);
		String first =  htmls.substring(0, i);
		String second = htmls.substring(i+search.length());
		return first+replacement+second;
    }
    	

    /**
     * Builds voucher parameters from one row of mainzt: columns 1 to 4 give number, day, month and
     * year; 6 and 7 give plus and minus; 9 gives the purpose. With no selection row 0 is used, and
     * the increment followed by i-1 addresses that same row.
     */
    public void pdokl(){
        int i;
        i = maint.getSelectedRow();
        if (i < 0) i = 0;
        i++;
        String cis = mainzt.getValueAt(i-1,1).toString();
        String den = mainzt.getValueAt(i-1,2).toString();
        String mes = mainzt.getValueAt(i-1,3).toString();
        String rok = mainzt.getValueAt(i-1,4).toString();
        String pluss = mainzt.getValueAt(i-1,6).toString();
        String minuss = mainzt.getValueAt(i-1,7).toString();
        double plus = 0;
        double minus = 0;
        // minus is tried first as an integer and, in the catch, as a double. Example: "12.5" fails
        // the Integer parse and becomes 12.5. If plus itself fails to parse, it stays 0 and only
        // minus is retried. Unparsable text leaves the value at 0.
        try{
	        plus = (new Double(pluss)).doubleValue();
	        minus = (new Integer(minuss)).doubleValue();
        }catch(Exception e){
        	try{
	        	minus = (new Double(minuss)).doubleValue();
        	}catch(Exception ee){
        	}
        }
        String ucel = mainzt.getValueAt(i-1,9).toString();
        // A negative difference selects the label MainC.text(72); zero or positive keeps
        // MainC.text(71).
        double roz = plus - minus;
        String druh = MainC.text(71);
        if (roz < 0) {
        	druh = MainC.text(72);
        }
        String date = den+"."+mes+"."+rok;
        // Pairs of template marker and replacement value, used by printdokl in order. The amount
        // has two decimals: 100.0 becomes "100.00". The words come from slovy and
        // are framed by tildes.
        String[] param = {"Druhxxx",druh,"xx.xx.xxxx",date,"cxxxx",cis,"0000.00",String.format(java.util.Locale.US,"%.2f",plus+minus),"ucelxxx",ucel,"slovyxxx","~~~~~~~"+slovy(plus+minus)+"~~~~~~~~~"};
        try{
        	printdokl(param);
        }catch( IOException e1){
        	e1.printStackTrace();
        }
    }

    /**
     * Same voucher build as pdokl, but it reads MainC.maint and MainC.mainkt, takes the purpose
     * from column 8 and uses fixed Czech labels instead of MainC.text.
     */
    public void pdok2(){
        int i;
        i = MainC.maint.getSelectedRow();
        if (i < 0) i = 0;
        i++;
        String cis = MainC.mainkt.getValueAt(i-1,1).toString();
        String den = MainC.mainkt.getValueAt(i-1,2).toString();
        String mes = MainC.mainkt.getValueAt(i-1,3).toString();
        String rok = MainC.mainkt.getValueAt(i-1,4).toString();
        String pluss = MainC.mainkt.getValueAt(i-1,6).toString();
        String minuss = MainC.mainkt.getValueAt(i-1,7).toString();
        double plus = 0;
        double minus = 0;
        try{
	        plus = (new Double(pluss)).doubleValue();
	        minus = (new Integer(minuss)).doubleValue();
        }catch(Exception e){
        	try{
	        	minus = (new Double(minuss)).doubleValue();
        	}catch(Exception ee){
        	}
        }
        String ucel = MainC.mainkt.getValueAt(i-1,8).toString();
        double roz = plus - minus;
        String druh = "Příjmový";
        if (roz < 0) {
        	druh = "Výdajový";
        }
        String date = den+"."+mes+"."+rok;
        String[] param = {"Druhxxx",druh,"xx.xx.xxxx",date,"cxxxx",cis,"0000.00",String.format(java.util.Locale.US,"%.2f",plus+minus),"ucelxxx",ucel,"slovyxxx","~~~~~~~"+slovy(plus+minus)+"~~~~~~~~~"};
        try{
        	printdokl(param);
        }catch( IOException e1){
        	e1.printStackTrace();
        }
    }

    /**
     * převod celé části čísla na slova česky (do statisíců)
     */
    public String slovy(double value){
        // Tables indexed by digit minus one, except that jednotky runs to ten. stovky and tisice
        // build Czech forms such as "dvěstě" and "dvatisíce" from jednotky. The method reads the
        // decimal string of the integer part from the right, three digits into stovkySlovy and
        // the next three into tisiceSlovy.
        String[] jednotky = {"jedna","dvě","tři","čtyři","pět","šest","sedm","osm","devět","deset"};
        String[] nactky = {"jedenáct","dvanáct","třináct","čtrnáct","patnáct","šestnáct","sedmnáct","osmnáct","devatenáct"};
        String[] desitky = {"deset","dvacet","třicet","čtyřicet","padesát","šedesát","sedmdesát","osmdesát","devadesát"};
        String[] stovky = {"sto",jednotky[1]+"stě",jednotky[2]+"sta",jednotky[3]+"sta",jednotky[4]+"set",jednotky[5]+"set",jednotky[6]+"set",jednotky[7]+"set",jednotky[8]+"set"};
        String t = "tisíc";
        String[] tisice = {"jeden"+t,"dva"+t+"e",jednotky[2]+t+"e",jednotky[3]+t+"e",jednotky[4]+t,jednotky[5]+t,jednotky[6]+t,jednotky[7]+t,jednotky[8]+t};
        String m = "milion";
        String[] miliony = {"jeden"+m,"dva"+m+"y",jednotky[2]+m+"y",jednotky[3]+m+"y",jednotky[5]+m+"ů",jednotky[6]+m+"ů",jednotky[7]+m+"ů",jednotky[8]+m+"ů"};
        String stovkySlovy = new String();
        // The cast drops the fraction toward zero: 99.99 gives 99. Digits above the sixth from the
        // right are never read, and a leading minus sign matches no case.
        int v = (int)(value);
        String b = ""+v;
        int c = b.length();
        // jednotky
        if( c > 0) {
	        char cc = b.charAt(c-1);
	        switch(cc){
	        	case '1': stovkySlovy = jednotky[0];break;
	        	case '2': stovkySlovy = jednotky[1];break;
	        	case '3': stovkySlovy = jednotky[2];break;
	        	case '4': stovkySlovy = jednotky[3];break;
	        	case '5': stovkySlovy = jednotky[4];break;
	        	case '6': stovkySlovy = jednotky[5];break;
	        	case '7': stovkySlovy = jednotky[6];break;
	        	case '8': stovkySlovy = jednotky[7];break;
	        	case '9': stovkySlovy = jednotky[8];break;
	        	default: break;
	        }
        }
        // desitky
        if( c > 1) {
	        char cc = b.charAt(c-2);
	        switch(cc){
	        	case '1': {
			        cc = b.charAt(c-1);
			        switch(cc){
			        	case '0': stovkySlovy = desitky[0];break;
			        	case '1': stovkySlovy = nactky[0];break;
			        	case '2': stovkySlovy = nactky[1];break;
			        	case '3': stovkySlovy = nactky[2];break;
			        	case '4': stovkySlovy = nactky[3];break;
			        	case '5': stovkySlovy = nactky[4];break;
			        	case '6': stovkySlovy = nactky[5];break;
			        	case '7': stovkySlovy = nactky[6];break;
			        	case '8': stovkySlovy = nactky[7];break;
			        	case '9': stovkySlovy = nactky[8];break;
			        	default: break;
			        }
			        }break;
	        	case '2': stovkySlovy = desitky[1]+stovkySlovy;break;
	        	case '3': stovkySlovy = desitky[2]+stovkySlovy;break;
	        	case '4': stovkySlovy = desitky[3]+stovkySlovy;break;
	        	case '5': stovkySlovy = desitky[4]+stovkySlovy;break;
	        	case '6': stovkySlovy = desitky[5]+stovkySlovy;break;
	        	case '7': stovkySlovy = desitky[6]+stovkySlovy;break;
	        	case '8': stovkySlovy = desitky[7]+stovkySlovy;break;
	        	case '9': stovkySlovy = desitky[8]+stovkySlovy;break;
	        	default: break;
	        }
        }
        // stovky
        if( c > 2) {
	        char cc = b.charAt(c-3);
	        switch(cc){
	        	case '1': stovkySlovy = stovky[0]+stovkySlovy;break;
	        	case '2': stovkySlovy = stovky[1]+stovkySlovy;break;
	        	case '3': stovkySlovy = stovky[2]+stovkySlovy;break;
	        	case '4': stovkySlovy = stovky[3]+stovkySlovy;break;
	        	case '5': stovkySlovy = stovky[4]+stovkySlovy;break;
	        	case '6': stovkySlovy = stovky[5]+stovkySlovy;break;
	        	case '7': stovkySlovy = stovky[6]+stovkySlovy;break;
	        	case '8': stovkySlovy = stovky[7]+stovkySlovy;break;
	        	case '9': stovkySlovy = stovky[8]+stovkySlovy;break;
	        	default: break;
        	}
        }
        // tisice
        String tisiceSlovy = new String();
        // Thousands digit fills tisiceSlovy. '0' gives the bare "tisíc", so that a tens or hundreds
        // digit can be prefixed later: 20000 gives "dvacettisíc". Example: 2345 gives "dvatisíce",
        // and the result is "dvatisícetřistačtyřicetpět".
        if( c > 3) {
	        char cc = b.charAt(c-4);
	        switch(cc){
	        	case '0': tisiceSlovy = t;break;
	        	case '1': tisiceSlovy = tisice[0];break;
	        	case '2': tisiceSlovy = tisice[1];break;
	        	case '3': tisiceSlovy = tisice[2];break;
	        	case '4': tisiceSlovy = tisice[3];break;
	        	case '5': tisiceSlovy = tisice[4];break;
	        	case '6': tisiceSlovy = tisice[5];break;
	        	case '7': tisiceSlovy = tisice[6];break;
	        	case '8': tisiceSlovy = tisice[7];break;
	        	case '9': tisiceSlovy = tisice[8];break;
	        	default: break;
	        }
        }
        // desitky tisic
        if( c > 4) {
	        char cc = b.charAt(c-5);
	        switch(cc){
	        	case '1': {
	        				tisiceSlovy = tisice[0];
			        		cc = b.charAt(c-4);
					        switch(cc){
					        	case '0': tisiceSlovy = desitky[0]+t;break;
					        	case '1': tisiceSlovy = nactky[0]+t;break;
					        	case '2': tisiceSlovy = nactky[1]+t;break;
					        	case '3': tisiceSlovy = nactky[2]+t;break;
					        	case '4': tisiceSlovy = nactky[3]+t;break;
					        	case '5': tisiceSlovy = nactky[4]+t;break;
					        	case '6': tisiceSlovy = nactky[5]+t;break;
					        	case '7': tisiceSlovy = nactky[6]+t;break;
					        	case '8': tisiceSlovy = nactky[7]+t;break;
					        	case '9': tisiceSlovy = nactky[8]+t;break;
					        	default: break;
					        }
					        }break;
	        	case '2': tisiceSlovy = desitky[1]+tisiceSlovy;break;
	        	case '3': tisiceSlovy = desitky[2]+tisiceSlovy;break;
	        	case '4': tisiceSlovy = desitky[3]+tisiceSlovy;break;
	        	case '5': tisiceSlovy = desitky[4]+tisiceSlovy;break;
	        	case '6': tisiceSlovy = desitky[5]+tisiceSlovy;break;
	        	case '7': tisiceSlovy = desitky[6]+tisiceSlovy;break;
	        	case '8': tisiceSlovy = desitky[7]+tisiceSlovy;break;
	        	case '9': tisiceSlovy = desitky[8]+tisiceSlovy;break;
	        	default: break;
	        }
        }
        // stovky tisic
        if( c > 5) {
	        char cc = b.charAt(c-6);
	        switch(cc){
	        	case '1': tisiceSlovy = stovky[0]+tisiceSlovy;break;
	        	case '2': tisiceSlovy = stovky[1]+tisiceSlovy;break;
	        	case '3': tisiceSlovy = stovky[2]+tisiceSlovy;break;
	        	case '4': tisiceSlovy = stovky[3]+tisiceSlovy;break;
	        	case '5': tisiceSlovy = stovky[4]+tisiceSlovy;break;
	        	case '6': tisiceSlovy = stovky[5]+tisiceSlovy;break;
	        	case '7': tisiceSlovy = stovky[6]+tisiceSlovy;break;
	        	case '8': tisiceSlovy = stovky[7]+tisiceSlovy;break;
	        	case '9': tisiceSlovy = stovky[8]+tisiceSlovy;break;
	        	default: break;
        	}
        }

        // Thousands part comes first, joined with no space: 1005 gives "jedentisícpět".
        return tisiceSlovy+stovkySlovy;
    }

    /**
     *  forma vyskoč s textem a tiskem... */
    public void printdokl(String[] param) throws IOException{
    	// These locals shadow the fields of the same names, so each call opens a separate window
    	// and the main window is untouched.
    	int x=600, y=380;
    	JFrame mainf = new JFrame(MainC.text(73));
    	Container cp = mainf.getContentPane();
    	String htmls = new String();
    	String zipname = "html/forms.zip";
    	String fname = "01.htm";
    	String oname = "out.htm";
		JButton print = new JButton(MainC.text(74),new ImageIcon("images/printer.gif"));
		JButton fprint = new JButton(MainC.text(75),new ImageIcon("images/printer_file.gif"));

		// Template 01.htm from html/forms.zip; an IOException here propagates to the caller before
		// any window is built.
		htmls = readfromzip(zipname,fname);
		
    	print.setToolTipText(MainC.text(76));
    	// The tooltip shows the working directory and out.htm joined with a backslash.
    	fprint.setToolTipText(MainC.text(77)+pwd()+"\\"+"out.htm");

		/** zpracování substitucí */
		htmls = myreplacement(param[0],param[1],htmls);
		// The pairs are applied in order, marker at even index and value after it; each pair
		// replaces only the first occurrence of its marker.
		htmls = myreplacement(param[2],param[3],htmls);
		htmls = myreplacement(param[4],param[5],htmls);
		htmls = myreplacement(param[6],param[7],htmls);
		htmls = myreplacement(param[8],param[9],htmls);
		htmls = myreplacement(param[10],param[11],htmls);
		
		// Editable, so the user can change the text before printing; the listeners write the
		// current text of this window's pane, not the original template.
		final JEditorPane editorPane = this.editorPane = new JEditorPane("text/html",htmls);
		editorPane.setEditable(true);
        JScrollPane maints = new JScrollPane(editorPane);
    	mainf.setSize(x,y);
    	cp.setLayout(gridbag);
		mainf.setIconImage((new ImageIcon("images/doklad.gif")).getImage());
		GridBagConstraints c = new GridBagConstraints(0,0,2,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(maints,c);
		c = new GridBagConstraints(0,1,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);        
    	cp.add(print,c);
		c = new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);        
    	cp.add(fprint,c);

		mainf.show();
        // Writes to a directory taken from MainC.param[1]: the part after "=", split on ";", third
        // piece, first character dropped. Example: "k=A;B;Xdir/" gives "dir/out.htm". It then runs
        // commandstr() with "out.htm" appended. Fewer than three pieces throw
        // ArrayIndexOutOfBoundsException, which the IOException catch does not cover.
        print.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    				System.out.println(MainC.text(69));
    				try{
			    		BufferedWriter fw = new BufferedWriter(new FileWriter(
			    			MainC.param[1].split("=")[1].split(";")[2].substring(1)+"out.htm"));
			            fw.write(new String(editorPane.getText()));
			            fw.close();
			            Runtime.getRuntime().exec(commandstr()+"out.htm");
    				}catch( IOException e1){e1.printStackTrace();}
        	}});
        
        // Writes only to out.htm in the working directory and starts no external command.
        fprint.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    				System.out.println(MainC.text(78));
    				try{
			    		BufferedWriter fw = new BufferedWriter(new FileWriter("out.htm"));
			            fw.write(new String(editorPane.getText()));
			            fw.close();
			            System.out.println(MainC.text(79));
    				}catch( IOException e1){e1.printStackTrace();}
        	}});
    }
    
    /**
     * getcommandstr
     */
    public String commandstr(){
    	// Result is MainC.explorer, a space, the first piece, then the working directory only if
    	// "pwd" occurs in the second piece after its first character, then the third piece.
    	// Example: pieces "run", "xpwd", "/" give explorer + " run" + user.dir + "/".
    	String command = MainC.explorer+" ";
    	String[] pars = MainC.param[1].split("=")[1].split(";");
    	if(pars.length > 0){
    		command += pars[0];
    	}
        if(pars.length > 1){
        	if(pars[1].indexOf("pwd")>0){
        		command += pwd();
        	}
    	}
    	if(pars.length > 2){
    		command += pars[2];
    	}

    	return command;
    }
    
    public String pwd(){
	    // The JVM working directory, used in tooltips and in commandstr.
	    return System.getProperty("user.dir")
;
    }
    
    /**
     * pbook - tisk výkazu dle xxx4 forma
    pozor na plus-konto..., je-li součtový řádek 
     */
   public void pbook() throws IOException{
    	// Template 02.htm is split on "xxx4": piece 0 is the header, piece 1 the per-row template
    	// and piece 2 the footer. Fewer than three pieces throw ArrayIndexOutOfBoundsException;
    	// the marker itself does not appear in the output.
    	int x=750, y=580;
    	JFrame mainf = new JFrame(MainC.text(80));
    	Container cp = mainf.getContentPane();
    	String htmls = new String();
    	String zipname = "html/forms.zip";
    	String fname = "02.htm";
    	String oname = "out.htm";
		JButton print = new JButton(MainC.text(74),new ImageIcon("images/printer.gif"));
		JButton fprint = new JButton(MainC.text(75),new ImageIcon("images/printer_file.gif"));

		htmls = readfromzip(zipname,fname);
		
    	print.setToolTipText(MainC.text(81));
    	fprint.setToolTipText(MainC.text(77)+pwd()+"\\"+"out.htm");

		/** zpracování substitucí 
		* vzdy jeden radek po formu xxx4 ...
		*/
		String[] htmls1 = htmls.split("xxx4");
		// The header range is taken from the text fields as typed and joined with "-", so it can
		// differ from the data loaded if the fields were edited without pressing Enter.
		String dateod = frday.getText()+"-"+frmonth.getText()+"-"+fryear.getText();
		String dateto = today.getText()+"-"+tomonth.getText()+"-"+toyear.getText();
		htmls1[0] = myreplacement("xxxC",dateod,htmls1[0]);
		htmls1[0] = myreplacement("xxxD",dateto,htmls1[0]);
		// A non-zero book number is looked up by a linear scan of Panel1.kniha. Only the first
		// match can fill "xxx0", so a duplicate number makes the second myreplacement throw. With
		// no match, MainC.text(83) is used instead.
		if((new Integer(book.getText())).intValue() != 0){
			int n=0;
			for(int i=0;i<Panel1.kniha.size();i++){
				if( Panel1.kniha.getNumber(i).intValue()==(new Integer(book.getText())).intValue()){
					htmls1[0] = myreplacement("xxx0",Panel1.kniha.getName(i),htmls1[0]);
					n++;
				}
			}
			if(n == 0){
				htmls1[0] = myreplacement("xxx0",MainC.text(83),htmls1[0]);
			}
		}else{
			htmls1[0] = myreplacement("xxx0",MainC.text(82),htmls1[0]);
		}
		String body = new String();
		String radkuj = new String();
		// Every row except the last is written as a copy of the row template with markers xxx6 to
		// xxxB filled. For each row one "<BR>" is also added to radkuj.
		for(int i=0;i<MainC.out.size()-1;i++){
			String row = myreplacement("xxx6",""+MainC.out.getBook(i)+"-"+MainC.out.getNumber(i),htmls1[1]);
			row = myreplacement("xxx7",""+MainC.out.getDay(i)+"-"+MainC.out.getMonth(i)+"-"+MainC.out.getYear(i),row);
			row = myreplacement("xxx8",""+MainC.out.getPlus(i),row);
			row = myreplacement("xxx9",""+MainC.out.getMinus(i),row);
			row = myreplacement("xxxA",""+MainC.out.getZust(i),row);
			row = myreplacement("xxxB",""+MainC.out.getConcent(i),row);
			body += row;
			radkuj += "<BR>";
		}
		// The last row of MainC.out supplies the footer totals: plus, minus and the remainder.
		htmls1[2] = myreplacement("xxx1",""+MainC.out.getPlus(MainC.out.size()-1),htmls1[2]);
		htmls1[2] = myreplacement("xxx2",""+MainC.out.getMinus(MainC.out.size()-1),htmls1[2]);
		htmls1[2] = myreplacement("xxx3",""+MainC.out.getZust(MainC.out.size()-1),htmls1[2]);
		// Header, the filled rows and footer are rejoined; the unfilled row template is not
		// included.
		htmls = htmls1[0]+body+htmls1[2];
		final JEditorPane editorPaneb = this.editorPaneb = new JEditorPane("text/html",htmls);
		editorPaneb.setEditable(true);
        JScrollPane maints = new JScrollPane(editorPaneb);
    	mainf.setSize(x,y);
    	cp.setLayout(gridbag);
		mainf.setIconImage((new ImageIcon("images/book.gif")).getImage());
		GridBagConstraints c = new GridBagConstraints(0,0,2,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);        
    	cp.add(maints,c);
		c = new GridBagConstraints(0,1,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);        
    	cp.add(print,c);
		c = new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);        
    	cp.add(fprint,c);

		mainf.show();

        // Copy that is never reassigned, so the anonymous listeners may capture it.
        String radkuj1 = radkuj;
        print.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    				System.out.println(MainC.text(70));
    				try{
			    		BufferedWriter fw = new BufferedWriter(new FileWriter(
			    			MainC.param[1].split("=")[1].split(";")[2].substring(1)+"out.htm"));
			            // At print time, "xxx5" in the edited pane text is replaced by one "<BR>"
			            // per data row. If the user deleted the marker, the
			            // StringIndexOutOfBoundsException is not caught here.
			            fw.write(new String(myreplacement("xxx5",radkuj1,editorPaneb.getText())));
			            fw.close();
			            Runtime.getRuntime().exec(commandstr()+"out.htm");
    				}catch( IOException e1){e1.printStackTrace();}
        	}});
        
        // Like the print button but writes only to out.htm in the working directory.
        fprint.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    				System.out.println(MainC.text(84));
    				try{
			    		BufferedWriter fw = new BufferedWriter(new FileWriter("out.htm"));
			            fw.write(new String(myreplacement("xxx5",radkuj1,editorPaneb.getText())));
			            fw.close();
			            System.out.println(MainC.text(79));
    				}catch( IOException e1){e1.printStackTrace();}
        	}});
    }
    
    /**
     * Parses all eight filter fields, loads MainC.out through generatea, then refreshes the table.
     * A non-numeric field throws NumberFormatException before generatea runs, so the table keeps
     * its previous data.
     */
    public void zuzitvyber(){
    	System.out.println(MainC.text(67));
    	MyDate from = new MyDate();
    	MyDate to = new MyDate();
    	from.DAY = (new Integer(frday.getText()));
    	from.MONTH = (new Integer(frmonth.getText()));
    	from.YEAR = (new Integer(fryear.getText()));
    	to.DAY = (new Integer(today.getText()));
    	to.MONTH = (new Integer(tomonth.getText()));
    	to.YEAR = (new Integer(toyear.getText()));
    	MainC.out.generatea((new Integer(book.getText())).intValue(),
        	from.datevalue(),to.datevalue(),(new Integer(move.getText())).intValue());
        // Runs before the change event so that the repaint sees the model after reallocation.
        mainzt.reallocateIndexes();
        mainzt.fireTableDataChanged();
    }
    

}
