/*
 * Shows a help page either in its own Swing window or through an external program. Both
 * constructors read the page text from the entry 03.htm of html/forms.zip and derive an output
 * folder from MainC.param[1]. The no-argument constructor opens a 700x500 frame with a read-only
 * HTML pane. The int constructor writes the text to out.htm in that folder and runs an external
 * command on it, and opens the frame instead if either step fails.
 */
package biz.valroren.ducto.gui;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.data.OutKniha;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The Class About.
 */
public class About {

	/** The helpfile. */
	String helpfile="html/help.htm";
	
	/** The zipname. */
	String zipname="html/forms.zip";
	
	/** The fname. */
	String fname="03.htm";
	
	/** The oname. */
	String oname="out.htm";

	
	/**
	 * Instantiates a new about.
	 */
	About ()
	{
		final int x=700,y=500;
		
		JFrame mainf		= new JFrame(MainC.text(1));
		Container cp		= mainf.getContentPane();
		GridBagLayout  gridbag= new GridBagLayout();
		
		String htmls=new String();
		
		try {
			htmls=new OutKniha(1).readfromzip(zipname,fname);
		} catch (IOException e1) {
			
			e1.printStackTrace();
		}
		
		final JEditorPane   editorPane= new JEditorPane("text/html",htmls);
		
		try {
			// Replaces the zip text with out.htm from a folder: take the value after '=' in
			// param[1], keep its third ';'-separated part and drop that part's first character.
			// For example, "k=a;b; C:/d/" gives FILE:C:/d/out.htm. If loading fails, the pane
			// keeps the zip text.
			editorPane.setPage(new URL("FILE:"+(MainC.param[1].split("="))[1].split(";")[2].substring(1)+oname));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		editorPane.setEditable(false);		
		JScrollPane maints=new JScrollPane(editorPane);

		mainf.setSize(x,y);

		cp.setLayout(gridbag);
		mainf.setIconImage(new ImageIcon("images/help.gif").getImage());
		
		
		
		GridBagConstraints c = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
		cp.add(maints,c);
		
		editorPane.setCaretPosition(0);
		mainf.show();
		
		
	}
	
	/**
	 * Instantiates a new about.
	 * 
	 * @param i the i
	 */
	About (int i)
	{
		String htmls=new String();
		try {
			htmls=new OutKniha(1).readfromzip(zipname,fname);
		} catch (IOException e1) {
			e1.printStackTrace();
			// a help page that cannot be read is shown as an error, and no page is written or launched
			JOptionPane.showMessageDialog(MainC.mainf, e1.toString());
			return;
		}
		
		
		try
		{
		// Uses the same folder as the no-argument constructor; FileWriter replaces any earlier
		// out.htm.
		BufferedWriter fw=new BufferedWriter(new FileWriter((MainC.param[1].split("="))[1].split(";")[2].substring(1)+oname));
		
		fw.write(htmls);
		fw.close();
		// The command is MainC.commandstr() followed by the bare file name.
		Runtime.getRuntime().exec(MainC.commandstr()+oname);
		}
		catch (IOException e)
		{
		e.printStackTrace(); 
		// Any write or launch failure opens the in-window viewer instead.
		new About();
		}
	
		
		
	}
		
		
	}
