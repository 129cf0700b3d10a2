/*
 * Settings panel, shown in its own modal dialog, that edits a Properties set kept in
 * Main.properties inside the folder named by the "dataLocation" resource. The constructor must run
 * in this order: readp loads the file, initDialog creates the widgets and dialog, and then
 * setStates copies the properties into the widgets. The save button copies the widgets back into p
 * with getStates and writes the file with writep. The server toggle shows or hides the server
 * fields. The test button builds a Firebird JDBC URL from p and tries to connect.
 */
package biz.valroren.ducto_new.gui;

import biz.valroren.ducto_new.services.Functions;
import biz.valroren.ducto_new.services.MyFileFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;

public class ConfigPan extends JPanel {

    ResourceBundle resources;
    ResourceBundle appRes;
    /**
     * Hidden owner frame for the modal dialog and for the file chooser and message boxes; it is
     * never made visible here.
     */
    JFrame fra =null;
    JDialog di=null;
    /**
     * Dialog width and height in pixels, applied in initDialog.
     */
    int x=500;
    int y=350;
    public int save=-1;
    public Functions f;
    public Properties p;
    String pname="Main.properties";
    /**
     * The widgets that serverVis shows or hides; the VAT and server toggles, the firm name row and
     * the save button are not in it and always stay visible.
     */
    Component[] sComp;



    public ConfigPan(String key) {
    }
    public ConfigPan(Functions f,ResourceBundle resources) {
        this.f=f;
        this.resources=resources;
        // Must come before setStates, which reads p.
        p=readp();
        initDialog();
        // Runs after initDialog, because di does not exist before it.
        f.toCenterScreen(di);
        // Built after initDialog, because initComponents is what creates these widgets; before
        // that every entry would be null and serverVis would throw.
        sComp=new Component[]{jLabel3,jLabel4,jLabel5,jLabel6,jLabel7,jTextField1,jTextField2,jTextField3,jTextField4,jTextField5,jButton2,jButton3};
        setStates();

    }

    /**
     * di is modal, so this call blocks the caller until the dialog is closed.
     */
    public void showit() {
        di.show();
    }

    /**
     * Loads the saved values into the widgets, using the same property keys that getStates writes
     * back. It ends with serverVis so the server fields start shown or hidden to match the loaded
     * toggle.
     */
    public void setStates(){
        jToggleButton1.setSelected(getb("showDph"));
        jToggleButton2.setSelected(getb("server"));
        jTextField1.setText(gets("serverAdr"));
        jTextField2.setText(gets("serverFile"));
        jTextField3.setText(gets("serverPort"));
        jTextField4.setText(gets("serverUser"));
        jTextField5.setText(gets("serverPass"));
        jTextField6.setText(gets("firmName"));

        serverVis();
    }
    // server settings are only shown while the data server toggle is on
    public void serverVis(){
        for (int i=0;i<sComp.length;i++){
            sComp[i].setVisible(jToggleButton2.isSelected());
        }
    }
    /**
     * Copies the widgets into p in memory only; nothing reaches disk until writep. Booleans are
     * stored as "true" or "false" by string concatenation, which is the exact form getb compares
     * against.
     */
    public void getStates(){
        p.setProperty("showDph",""+jToggleButton1.isSelected());
        p.setProperty("server",""+jToggleButton2.isSelected());
        p.setProperty("serverAdr",jTextField1.getText());
        p.setProperty("serverFile",jTextField2.getText());
        p.setProperty("serverPort",jTextField3.getText());
        p.setProperty("serverUser",jTextField4.getText());
        p.setProperty("serverPass",jTextField5.getText());
        p.setProperty("firmName",jTextField6.getText());
        serverVis();
    }
    /**
     * Only the exact text "true" gives true, so "TRUE" or "yes" give false. A missing key makes
     * getProperty return null, and the resulting NullPointerException is caught, so the result is
     * false.
     */
    public boolean getb(String s){
        try {
        if (p.getProperty(s).equals("true"))
            return true;
        else
            return false;
        }
        catch(Exception e){ return false; }
    }
    /**
     * For a missing key getProperty returns null rather than throwing, so the caller gets null.
     * The "" fallback only applies if the lookup itself throws.
     */
    public String gets(String s){
        try {
            return p.getProperty(s);
        }
        catch(Exception e){ return ""; }
    }

    /**
     * Opens a file chooser for the server data file. It starts at the path already typed in the
     * file field and writes the chosen absolute path back into that field; if the user cancels,
     * the field is left unchanged.
     */
    public void searchData() {
        JTextField target = jTextField2;
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(this.resources.getString( "dataFileSearch"));
        fc.setApproveButtonText(this.resources.getString( "open"));
        // The extension and description are handed to MyFileFilter, which decides what the chooser
        // lists.
        fc.setFileFilter(new MyFileFilter(".FDB","",this.resources.getString( "dataFiles")));
        fc.setSelectedFile(new File(target.getText()));
        int result = fc.showOpenDialog(fra);
        if (result == JFileChooser.APPROVE_OPTION) {
            target.setText(fc.getSelectedFile().getAbsolutePath());
        }

    }

    /**
     * Creates the widgets first, so the panel has content before it is added to the dialog. If a
     * previous owner frame exists, it is disposed before a new frame and modal dialog are created.
     */
    public void initDialog() {
        initComponents();
        if(fra!=null){
            fra.dispose();
        }
        fra=new JFrame();
        di=new JDialog(fra,true);
        di.setSize(x,y);
        di.getContentPane().add(this,BorderLayout.CENTER);

    }

    /**
     * Builds the path as dataLocation, then the separator f.sep, then Main.properties. If the file
     * is missing or unreadable, the stack trace is printed and an empty Properties is returned, so
     * getb then gives false and gets gives null for every key.
     */
    public Properties readp(){
        String fname=resources.getString("dataLocation")+f.sep+pname;
        Properties p = new Properties();
        try {
            // This local stream named f shadows the field f only inside the try block; the path
            // above was already built with the field.
            FileInputStream f = new FileInputStream(fname);
            p.load(f);
            f.close();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }
    /**
     * Overwrites the file with all of p. That includes keys this panel never edits, such as
     * driverUrl, because p was loaded from the same file. If writing fails, the stack trace is
     * printed and the user is told.
     */
    public Properties writep(){
        String fname=resources.getString("dataLocation")+f.sep+pname;
        try {
            FileOutputStream f = new FileOutputStream(fname);
            p.store(f,"");
            f.close();

        }
        catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.toString());
        }
        return p;
    }
    /**
     * Concatenates the stored parts in this shape. For example, driverUrl "jdbc:firebirdsql",
     * serverAdr "localhost", serverPort "3050" and serverFile "/db/a.FDB" give
     * "jdbc:firebirdsql:localhost/3050:/db/a.FDB". A missing key appears as the text "null".
     */
    public String getUrl(){
        return p.getProperty("driverUrl")+":"+p.getProperty("serverAdr")+"/"+p.getProperty("serverPort")+":"+p.getProperty("serverFile");
    }
    /**
     * Uses the URL, user and password from p, not from the text fields, so edits are only tested
     * after the save button has copied them into p. It returns the URL whether or not the
     * connection worked.
     */
    public String testServer(){
        String url=getUrl();
        Connection conn=null;
        try {
            // If the Firebird JDBC driver is not on the classpath, this throws and the user sees
            // the error dialog instead.
            Class.forName("org.firebirdsql.jdbc.FBDriver");
            DriverManager.registerDriver((Driver) Class.forName("org.firebirdsql.jdbc.FBDriver").newInstance());
            conn = DriverManager.getConnection(url,p.getProperty("serverUser"),p.getProperty("serverPass"));

            // The message box is modal, so the connection stays open until the user dismisses it
            // and close runs.
            JOptionPane.showMessageDialog(fra,resources.getString("conOk"), resources.getString( "information"), JOptionPane.INFORMATION_MESSAGE);
            conn.close();

        }catch(Exception e) {
            e.printStackTrace();
            // Shows the exception message appended to the conError1 text.
            JOptionPane.showMessageDialog(fra, resources.getString( "conError1")+e.getMessage(), resources.getString( "conError"), JOptionPane.ERROR_MESSAGE);

        }

        return url;
    }
    /**
     * Reads the live toggle, so this reflects unsaved changes.
     */
    public boolean isServer(){
        return  jToggleButton2.isSelected();
    }
    /**
     * Reads the saved property rather than the VAT toggle, so this reflects the last loaded or
     * saved value.
     */
    public boolean isVAT(){
        return  getb("showDph");
    }
    
    private JScrollPane jScrollPane1;
    private JPanel jPanel1;
    private JButton jButton1;
    private JToggleButton jToggleButton1;
    private JLabel jLabel1;
    private JToggleButton jToggleButton2;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField jTextField1;
    private JLabel jLabel4;
    private JTextField jTextField2;
    private JButton jButton2;
    private JLabel jLabel5;
    private JTextField jTextField3;
    private JLabel jLabel6;
    private JTextField jTextField4;
    private JLabel jLabel7;
    private JTextField jTextField5;
    private JButton jButton3;
    private JLabel jLabel8;
    private JTextField jTextField6;

    /**
     * Lays out a grid inside a scroll pane. Column 0 holds the labels, columns 1 and 2 the text
     * fields, and column 3 the toggle and icon buttons. Rows 0 and 1 hold the VAT and server
     * toggles, rows 2 to 6 the server settings, and row 7 the firm name. Label texts are looked up
     * in the AppTexts bundle directly, and a missing key throws during construction.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jToggleButton1 = new JToggleButton();
        jLabel1 = new JLabel();
        jToggleButton2 = new JToggleButton();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTextField1 = new JTextField();
        jLabel4 = new JLabel();
        jTextField2 = new JTextField();
        jButton2 = new JButton();
        jLabel5 = new JLabel();
        jTextField3 = new JTextField();
        jLabel6 = new JLabel();
        jTextField4 = new JTextField();
        jLabel7 = new JLabel();
        jTextField5 = new JTextField();
        jButton3 = new JButton();
        jLabel8 = new JLabel();
        jTextField6 = new JTextField();

        setLayout(new GridBagLayout());

        setBorder(new BevelBorder(BevelBorder.LOWERED));
        jScrollPane1.setMaximumSize(new Dimension(500, 32767));
        jPanel1.setLayout(new GridBagLayout());

        jPanel1.setMaximumSize(new Dimension(500, 2147483647));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/filesave.png")));
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // Rows 8 to 12 hold nothing, and empty grid rows take no height, so the save button sits
        // directly below the firm name row.
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jButton1, gridBagConstraints);

        // Each toggle shows the cancel icon when off and the ok icon when selected.
        jToggleButton1.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/but_cancel16.png")));
        jToggleButton1.setMargin(new Insets(0, 0, 0, 0));
        jToggleButton1.setSelectedIcon(new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/but_ok16.png")));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jToggleButton1, gridBagConstraints);

        jLabel1.setHorizontalAlignment(JLabel.LEFT);
        jLabel1.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("showVAT"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        jToggleButton2.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/but_cancel16.png")));
        jToggleButton2.setMargin(new Insets(0, 0, 0, 0));
        jToggleButton2.setSelectedIcon(new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/but_ok16.png")));
        jToggleButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButton2ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jToggleButton2, gridBagConstraints);

        jLabel2.setHorizontalAlignment(JLabel.LEFT);
        jLabel2.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("dataServer"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setHorizontalAlignment(JLabel.LEFT);
        jLabel3.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("serverAdress"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // Address and file span only two columns, leaving column 3 for the test and browse buttons
        // in their rows.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jTextField1, gridBagConstraints);

        jLabel4.setHorizontalAlignment(JLabel.LEFT);
        jLabel4.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("serverFileLocation"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel4, gridBagConstraints);

        jTextField2.setMaximumSize(null);
        // The fixed preferred width keeps a long path from setting the column width; the
        // horizontal fill still stretches the field to the space available.
        jTextField2.setPreferredSize(new Dimension(100, 19));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jTextField2, gridBagConstraints);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/folderov16.png")));
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jButton2, gridBagConstraints);

        jLabel5.setHorizontalAlignment(JLabel.LEFT);
        jLabel5.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("serverPort"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        // Port, user, password and firm name have no button in their row, so they span three
        // columns to reach column 3.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jTextField3, gridBagConstraints);

        jLabel6.setHorizontalAlignment(JLabel.LEFT);
        jLabel6.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("serverUser"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jTextField4, gridBagConstraints);

        jLabel7.setHorizontalAlignment(JLabel.LEFT);
        jLabel7.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("serverPass"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jTextField5, gridBagConstraints);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/ducto_new/images/server16.png")));
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        // The connection test button sits in the address row.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jButton3, gridBagConstraints);

        jLabel8.setHorizontalAlignment(JLabel.LEFT);
        jLabel8.setText(ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts").getString("firmName"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(jLabel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel1.add(jTextField6, gridBagConstraints);

        jScrollPane1.setViewportView(jPanel1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The weights let the scroll pane take all the panel's space, so the dialog size set in
        // initDialog controls what is visible.
        add(jScrollPane1, gridBagConstraints);

    }

    private void jToggleButton2ActionPerformed(ActionEvent evt) {
        serverVis();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        testServer();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        searchData();
    }

    /**
     * getStates must run before writep; otherwise the file would receive the values from before
     * the edits.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        getStates();
        writep();
    }

}
