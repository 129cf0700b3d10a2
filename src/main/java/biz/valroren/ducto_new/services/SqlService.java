/*
 * Opens and holds one Firebird JDBC connection in a static field shared by every instance, and
 * runs the SQL text produced by the inherited builders. The URL and the user/password properties
 * come from the main form's settings object. getConnection reconnects when the shared connection
 * is null or closed; getStat calls it and then makes a new statement; exeQuery and exeUpdate run
 * SQL through that statement and turn an SQLException into null or false after printing it. close
 * clears both static fields so the next getConnection reconnects, while commit, rollBack,
 * setAutoCommit and testPresence read the static fields directly and need connect to have run
 * first.
 */
package biz.valroren.ducto_new.services;

import biz.valroren.ducto_new.gui.MainForm;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.Locale;

public class SqlService extends SqlTexts{
    
    
    /********************* 
     Declaration of variables
     */
    public static java.sql.Connection conn = null; 		  /*  server connection  */

    /**
     * Set by connect from the live connection and cleared by close; testPresence reads it.
     */
    public static DatabaseMetaData dmdt = null;   /*   metadata of the connected database */
    
    private static int timeout = 15;

    /****************  Constants for Czech collator  */
    public static Locale local = new Locale("cs", "CZ");
    /**
     * Compares strings by Czech alphabetical rules.
     */
    public Collator col = Collator.getInstance(local);
   
    
    /**
     * The form is passed up to TablesDefinition, which stores it and its Functions object in
     * static fields.
     */
    public SqlService(MainForm mf){
        super(mf);
    }
    
    /****************  Connect procedure  */
    public void connect() {
        try {
            // The settings object also carries the serverUser and serverPass properties used
            // below.
            String url = mf.p.getUrl();
            java.util.Properties p = mf.p.p;
            Class.forName("org.firebirdsql.jdbc.FBDriver");
            java.sql.DriverManager.registerDriver((java.sql.Driver) Class.forName("org.firebirdsql.jdbc.FBDriver").newInstance());
            System.out.println("Url is "+url);
            // If this throws, conn keeps its earlier value (null on a first attempt) and dmdt is
            // not refreshed.
            SqlService.conn = java.sql.DriverManager.getConnection(url,p.getProperty("serverUser"), p.getProperty("serverPass"));
            dmdt = SqlService.conn.getMetaData(); 
            
            System.out.println("Connection ok .... ");
        }
        catch (Exception e) {
            e.printStackTrace();
            // The dialog text is the localized conError1 message followed by the exception text,
            // under the localized conError title.
            javax.swing.JOptionPane.showMessageDialog(mf.fra, mf.resources.getString("conError1")+ e.getMessage(),mf.resources.getString("conError"), javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public static void close(){
        try {
            // A null or already closed connection is skipped.
            if (SqlService.conn!=null && !SqlService.conn.isClosed()) SqlService.conn.close();            
            System.out.println("Connection is closed ...");
        } catch (Exception e) {
            System.out.println("Chyba pri pokusu o uzavreni spojeni ....");
            e.printStackTrace();
        }
        // Runs even when closing threw, so the fields are always reset.
        SqlService.conn = null; dmdt=null;
    }
   
    public boolean commit() {
        // false tells the caller that the work was not saved.
        try {SqlService.conn.commit(); return true; }
        catch (SQLException e) {System.out.println("Commit error  ...."); e.printStackTrace(); return false;}    
    }

    public static void rollBack() {
        try {SqlService.conn.rollback();}
        catch (SQLException e) {System.out.println("rollback error ....");}    
    }
    
    public static void setAutoCommit(boolean stat){
        try {SqlService.conn.setAutoCommit(stat);}
        catch (SQLException e) {System.out.println("Error with setting autocommit mode to:"+ stat);}        
    }
    
    /**
     * The name is passed to getTables as a pattern, so any matching table counts as present; an
     * SQLException also gives false.
     */
    public static boolean testPresence(String table) {
        try {
            ResultSet tab = SqlService.dmdt.getTables(null,null, table, null);
            boolean found = tab.next();
            tab.close();
            return found;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    public Connection getConnection(){
        try {
            // If connect fails, the value returned is null on a first attempt or the old closed
            // connection.
            if (SqlService.conn==null || SqlService.conn.isClosed()) this.connect();
        } catch (SQLException e) {
            System.out.println("Chyba pri pokusu o uzavreni spojeni ....");
            e.printStackTrace();
        }
        return SqlService.conn;
    }
   
    public Statement getStat(){
        getConnection();
        Statement st = null;
        if (SqlService.conn == null) return null;
        try {
            // Asks for result sets that can scroll and be updated in place; with no connection or
            // on failure null is returned.
            st = SqlService.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                                  ResultSet.CONCUR_UPDATABLE);
        }
        catch (SQLException e) {
            System.out.println("Is not possible to get statement....");
            e.printStackTrace();
            return null;
        }
        return st;
    }
    
    public ResultSet exeQuery(String sql) {
        try {
            // Each call runs on a fresh statement from getStat; null tells the caller the query
            // failed.
            Statement st = getStat();
            if (st == null) return null;
            return st.executeQuery(sql);
        } catch (SQLException e) {
            System.out.println("Error with executing SQL command...."+sql);
            System.out.println(e.getMessage());
            e.printStackTrace();
            System.out.println("Warning null resultset for query:"+sql);
            return null;
        }
    }
    
    public boolean exeUpdate(String sql) {
        try {
            // The boolean from execute is ignored, so true only means no SQLException was raised.
            Statement st = getStat();
            if (st == null) return false;
            st.execute(sql);
            st.close();
            return true;
        } catch (SQLException e) {
            System.out.println("Error with executing SQL command...."+sql);
            System.out.println(e.getMessage());
            e.printStackTrace();
            System.out.println("Warning null resultset for update:"+sql);
            return false;
        }
    }

    
    /***************************************************************************
     ***************************************************************************
        Application specific methodes
     ***************************************************************************
     **************************************************************************/
    
    public int insertNewRow(){
        // Maps the success flag to 0 and a failure to -1.
        if (exeUpdate(insertNewRowStr())) return 0; else return -1;
    }
    
    public java.sql.ResultSet getAllRowsOrdered(){
        // With ord and the key column this gives "SELECT * FROM TBLDENIK ORDER BY ID ", since the
        // column name keeps its trailing space.
        return exeQuery(getAllRowsStr(ord + tblDenikFields[0][0]));
    }

    public boolean updateRow(java.util.Vector v){
        // v holds every TBLDENIK field in order, the ID first.
        return exeUpdate(genFullUpdateStr(tblDenik, tblDenikFields, v));
    }
    
}
