/*
 * The journal program's main window. It joins the settings (ConfigPan), the SQL service and the
 * DataManipulator, and shows the journal rows den, one Vector of the fileDenStr fields per row,
 * in a table sorted by header clicks. Rows come from the data file, or from the Firebird server
 * when the settings say so; a new row takes the date of the date field, an edited cell is written
 * into its row and, in server mode, to the server at once. Save and closing the window save the
 * file, or close the server connection; so does opening the settings, whose closing reloads the
 * rows from the source they choose.
 */
package biz.valroren.ducto_new.gui;

import biz.valroren.ducto_new.services.CenteredStringRenderer;
import biz.valroren.ducto_new.services.ColHeader;
import biz.valroren.ducto_new.services.DataManipulator;
import biz.valroren.ducto_new.services.Functions;
import biz.valroren.ducto_new.services.SortedResultSetTableModel;
import biz.valroren.ducto_new.services.SqlService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class MainForm {
    public ResourceBundle resources;
    public Functions f = new Functions();
    public ConfigPan p;
    public SqlService sql;
    public DataManipulator dm;
    public JFrame fra;
    public Vector den = new Vector();
    public JTable table = new JTable();
    public SortedResultSetTableModel model;
    public JTextField date = new JTextField(10);
    String[] types;

    /**
     * exit: closing the window also ends the program.
     */
    public MainForm(boolean exit, ResourceBundle resources) {
        this.resources = resources;
        types = resources.getString("fileDenStr").split(";");
        p = new ConfigPan(f, resources);
        sql = new SqlService(this);
        dm = new DataManipulator(resources, this);
        fra = new JFrame(resources.getString("title"));
        fra.setDefaultCloseOperation(exit ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
        fra.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dm.saveData();
            }
        });
        // VAT columns are shown only when the settings ask for them.
        ColHeader[] h = new ColHeader[p.isVAT() ? types.length : 6];
        for (int i = 0; i < h.length; i++) {
            String name = resources.getString("col" + i);
            h[i] = new ColHeader(name, name, i == 4 ? 300 : 70, new CenteredStringRenderer(), null, i > 0, null, i + 1);
        }
        model = new SortedResultSetTableModel(den, h, f.encoding()) {
            public void setValueAtInd(Object val, int row, int col) {
                setCell(row, headers[col].pos - 1, val);
            }
        };
        table.setModel(model);
        model.activateTable(table);

        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(button(resources.getString("newRow"), new ActionListener() {
            public void actionPerformed(ActionEvent e) { newRow(); }
        }));
        bar.add(button(resources.getString("save"), new ActionListener() {
            public void actionPerformed(ActionEvent e) { dm.saveData(); }
        }));
        bar.add(button(resources.getString("settings"), new ActionListener() {
            public void actionPerformed(ActionEvent e) { dm.saveData(); p.showit(); loadData(); }
        }));
        date.setText(f.today());
        date.setToolTipText(resources.getString("date"));
        bar.add(date);
        bar.add(button("...", new ActionListener() {
            public void actionPerformed(ActionEvent e) { f.setDate(fra, date, MainForm.this.resources); }
        }));
        fra.getContentPane().add(bar, BorderLayout.NORTH);
        fra.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        loadData();
        fra.setSize(800, 500);
        f.toCenterScreen(fra);
        fra.setVisible(true);
    }

    JButton button(String text, ActionListener a) {
        JButton b = new JButton(text);
        b.addActionListener(a);
        return b;
    }

    public void loadData() {
        dm.initData();
        if (p.isServer()) readServer();
    }

    /**
     * Lists the server's rows into den, ordered by ID.
     */
    public void readServer() {
        den = new Vector();
        try {
            ResultSet rs = sql.getAllRowsOrdered();
            while (rs.next()) {
                Vector r = new Vector();
                for (int i = 1; i <= types.length; i++) {
                    Object o = rs.getObject(i);
                    r.add(o instanceof String ? f.fromUnicode((String) o) : o);
                }
                den.add(r);
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshTable();
    }

    public void refreshTable() {
        model.readDataFromVector(den);
        model.sort();
        model.fireTableDataChanged();
    }

    public void newRow() {
        Vector r;
        if (p.isServer()) {
            sql.insertNewRow();
            readServer();
            r = (Vector) den.get(den.size() - 1);
        } else {
            r = new Vector();
            r.add(new BigDecimal(f.countMax(den, 0) + 1));
            r.add(BigDecimal.ZERO);
            r.add(BigDecimal.ZERO);
            r.add(null);
            r.add("");
            for (int i = 5; i < types.length; i++) r.add(BigDecimal.ZERO);
            den.add(r);
        }
        r.set(3, f.stringToDate(date));
        if (p.isServer()) sql.updateRow(r);
        refreshTable();
    }

    /**
     * Stores an edited value, typed by fileDenStr, at position pos of den's row; a number or date
     * that does not parse leaves the row as it was.
     */
    void setCell(int row, int pos, Object val) {
        Vector r = (Vector) den.get(row);
        String s = val.toString();
        try {
            if (types[pos].equals("N")) r.set(pos, f.getNum(f.decimal(s)));
            else if (types[pos].equals("D")) r.set(pos, new java.sql.Date(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(s).getTime()));
            else r.set(pos, s);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (p.isServer()) sql.updateRow(r);
        refreshTable();
    }
}
