/*
 * Holds the application's one window and its shared state as static fields that other classes
 * reach directly. init builds the frame, picks the look and feel, lays out the toolbar, the main
 * table and a lower Panel1 in one GridBagLayout, loads data through kniha.readall and zu.readall,
 * shows the frame, and then reads the config into param. main runs init and then constructs
 * Running333, so panel, param and the other fields set in init are null until init has run. vzhled
 * rearranges the same components into one of four layouts on each call. The other helpers open a
 * zip entry, build a command line from the config, detect Linux, normalise the encoding name and
 * cut text after '='.
 */
package biz.valroren.ducto;

import biz.valroren.ducto.data.Kniha;
import biz.valroren.ducto.data.KnihaTable;
import biz.valroren.ducto.data.OutManipulator;
import biz.valroren.ducto.data.Zu;
import biz.valroren.ducto.gui.Configurator;
import biz.valroren.ducto.gui.Panel1;
import biz.valroren.ducto.gui.Running333;
import biz.valroren.ducto.gui.Stavy;
import biz.valroren.ducto.gui.TBar;

import com.svcon.jdbf.JDBFException;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MainC {
  /**
   * Initial frame width and height in pixels, passed to setSize in init.
   */
  static int x = 800;
  static int y = 600;
  /**
   * Number of the layout the next vzhled call applies; it runs 1, 2, 3, 4 and then wraps back to
   * 1.
   */
  public static int visage=1;
  //main vals
  public static JFrame mainf;
  public static Container cp;
  public static Lang lang = new Lang();
  static TBar tbar =  new TBar();
  public static GridBagLayout gridbag = new GridBagLayout();
  /**
   * Shared scratch constraints; every add in init and vzhled assigns a fresh object here first, so
   * no earlier value carries over.
   */
  public static GridBagConstraints c;
  //data
  public static Kniha kniha = new Kniha();
  public static KnihaTable mainkt = new KnihaTable();
  public static JTable maint = new JTable(mainkt);
  public static JScrollPane maints = new JScrollPane(maint);
  public static Zu zu = new Zu();
  
  public static Stavy st = null;
  public static Panel1 panel;
  
  /**
   * Default command prefix, replaced in init by the text after the first '=' of the first config
   * line.
   */
  public static String explorer="***C:\\Program Files\\Internet Explorer\\IExplore.exe";
  public static String cfile="data/config.txt";
  /**
   * Config lines filled in init; commandstr reads param[1], so it must not be called before init
   * finishes.
   */
  public static String param[];

  public static OutManipulator out = new OutManipulator(); 
  public static void init()
      throws
          java.lang.InstantiationException,
          java.lang.IllegalAccessException,
          java.lang.ClassNotFoundException,
          javax.swing.UnsupportedLookAndFeelException, JDBFException
  {
    //start init
    mainf = new JFrame(MainC.text(2));
    cp = mainf.getContentPane();
    mainf.setIconImage(new ImageIcon("images/star.gif").getImage());
    mainf.setSize(x,y);
    mainf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    //Windows look and feel except on Linux
    if (!isLinux()) UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    //put swing style to interior
    SwingUtilities.updateComponentTreeUI(mainf);
    //start init
    cp.setLayout(gridbag);
    
    //toolbar prepare
    c = new GridBagConstraints(0,0,3,1,1.0,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
    cp.add(tbar,c);
    //main table prepare
    c= new GridBagConstraints(0,1,1,2,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
    rowsize();
    cp.add(maints,c);
    kniha.readall();
    //knihy prepare
    c= new GridBagConstraints(0,3,3,1,1.0,0.3,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
    panel = new Panel1();
    cp.add(panel,c);
    zu.readall();
    //show frame
    mainf.show();
    //load config
    param=new Configurator(1).read();
    explorer=param[0].split("=")[1];
  }

  public static void rowsize() {
    mainkt.addMouseListenerToHeaderInTable(maint); 
    mainkt.initheaders(maint);
    maint.setToolTipText(text(3));
  }
  
  //lang part
  public static String text(int i) {
    // Returns entry i of lang.l cast to String; an index outside the list throws.
    return (String) lang.l.get(i);
  }
  
  //archiv helper
  public static ZipInputStream getzipstream(String zipname,String entryname) throws IOException {
    ZipInputStream in=null;
      FileInputStream zin=new FileInputStream(zipname);
      CheckedInputStream csumi = new CheckedInputStream(zin, new Adler32());
      in = new ZipInputStream(csumi);
      try {
      ZipEntry ze=in.getNextEntry();
      while(ze!=null && !ze.getName().toUpperCase().equals(entryname.toUpperCase())) ze=in.getNextEntry();
      } catch (IOException e) { in.close(); throw e; }
      return in;
  }

  public static String pwd() {
    return System.getProperty("user.dir");
  }
  public static String commandstr() {
    String command=explorer+" ";
    // Example: param[1] "cmd=a;xpwd;b" gives pars [a, xpwd, b] and command explorer+"
    // a"+pwd()+"b"; the second part adds only pwd(), and only when "pwd" appears after its first
    // character.
    String pars[]=param[1].split("=")[1].split(";");
    if (pars.length>0) command+=pars[0];
    if (pars.length>1 && pars[1].indexOf("pwd")>0) command+=pwd();
    if (pars.length>2) command+=pars[2];
    return command;
  }
  public static void main(String[] arg) throws
          java.lang.InstantiationException,
          java.lang.IllegalAccessException,
          java.lang.ClassNotFoundException,
          javax.swing.UnsupportedLookAndFeelException,
          JDBFException {
    init();
    new Running333();
  }

public static void vzhled() {
  System.out.println("Vzhled"+visage);
  // Layout 1: the panel sits above the main table in one column, and the table gets the larger
  // vertical weight (1.2 against 0.8).
  switch (visage) {
  case 1:
    //knihy stages
    cp.remove(MainC.maints);
    cp.remove(MainC.panel);
    c= new GridBagConstraints(0,1,1,1,1.0,0.8,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
    cp.add(MainC.panel,c);
    c= new GridBagConstraints(0,2,1,1,1.0,1.2,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
    cp.add(maints,c);
    break;
    // Layout 2 rebuilds the panel as a 2x2 grid: mybar1 beside maints, then mybar2 beside mainps.
    // The panel and the main table then share row 1 side by side.
    case 2:
      //similar
      cp.remove(MainC.maints);
      cp.remove(MainC.panel);
      MainC.panel.remove(MainC.panel.mybar1);
      MainC.panel.remove(MainC.panel.mybar2);
      MainC.panel.remove(MainC.panel.maints);
      MainC.panel.remove(MainC.panel.mainps);
      //main part
      c= new GridBagConstraints(0,0,1,1,0.0,0.8,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
      MainC.panel.add(MainC.panel.mybar1,c);
      c= new GridBagConstraints(1,0,1,1,1.0,0.8,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
      MainC.panel.add(MainC.panel.maints,c);
      c= new GridBagConstraints(0,1,1,1,0.0,1.6,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
      MainC.panel.add(MainC.panel.mybar2,c);
      c= new GridBagConstraints(1,1,1,1,1.0,1.6,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
      MainC.panel.add(MainC.panel.mainps,c);
      //main stages
      c= new GridBagConstraints(0,1,1,1,1.1,1.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
      cp.add(MainC.panel,c);
      c= new GridBagConstraints(1,1,1,1,1.0,1.2,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
      cp.add(MainC.maints,c);
      break;
    // Layout 3: the main table on the left and the panel on the right, with the panel's inner
    // layout left as it was.
    case 3:
      //knihy stages
      cp.remove(MainC.maints);
      cp.remove(MainC.panel);
      c= new GridBagConstraints(0,1,1,1,1.3,1.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
      cp.add(MainC.maints,c);
      c= new GridBagConstraints(1,1,1,1,1.0,1.2,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
      cp.add(MainC.panel,c);
      break;

      // Layout 4 puts the panel's four parts in one row, columns 0 to 3. It then stacks the main
      // table over the panel, giving the panel weighty 0.3.
      case 4:
        //similar
        cp.remove(MainC.maints);
        cp.remove(MainC.panel);
        MainC.panel.remove(MainC.panel.mybar1);
        MainC.panel.remove(MainC.panel.mybar2);
        MainC.panel.remove(MainC.panel.maints);
        MainC.panel.remove(MainC.panel.mainps);
        //main part
        c= new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
        MainC.panel.add(MainC.panel.mybar1,c);
        c= new GridBagConstraints(1,0,1,1,1.5,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        MainC.panel.add(MainC.panel.maints,c);
        c= new GridBagConstraints(2,0,1,1,0.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
        MainC.panel.add(MainC.panel.mybar2,c);
        c= new GridBagConstraints(3,0,1,2,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        MainC.panel.add(MainC.panel.mainps,c);
        //main stages
        cp.remove(MainC.maints);
        cp.remove(MainC.panel);
        c= new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        cp.add(MainC.maints,c);
        c= new GridBagConstraints(0,2,1,1,1.0,0.3,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        cp.add(MainC.panel,c);
        break;
  default:
    break;
  }
  // validate is needed after the removes and adds; without it the new constraints are not laid out
  // until something else triggers a layout.
  cp.validate();
  cp.repaint();
  mainf.repaint();
  // Advances to the next layout, so repeated calls cycle 1→2→3→4→1.
  visage++;
  if (visage==5) visage=1;
}

public static boolean isLinux() {
  try {
    // Any os.name containing "Linux" counts; an exception while reading it is treated as not
    // Linux.
    if (System.getProperty("os.name").indexOf("Linux")<0) return false;
  } catch (Exception e) {
    System.out.println("Error with detecting os ...");
    return false;
  }
  return true;
}

public static String encoding() {
  String enc=System.getProperty("file.encoding").toUpperCase();
  // Java reports this code page as CP1250, while "windows-1250" is its standard charset name;
  // other names come back uppercased.
  if (enc.equals("CP1250")) enc="windows-1250";
  return enc;
}

public static String cutEq(String s) {
  try {
    // Returns the text after the first '='. Without '=', indexOf gives -1 and +1 gives 0, so the
    // whole string comes back; null gives "". Example: "a=b=c" → "b=c".
    return s.substring(s.indexOf("=")+1);
  } catch (Exception e) {
    return "";
  }  
}
}
