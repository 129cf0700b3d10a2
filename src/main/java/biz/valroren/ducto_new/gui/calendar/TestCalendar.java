/*
 * Shows a small window with a date text field and a "..." button beside it. The date is formatted
 * in Czech medium style. The button opens a MyCalendar preset to the current calendar at the
 * button's screen position. Once show() returns, the frame reads the calendar back from the dialog
 * and reformats the field. Closing the window ends the JVM.
 */
package biz.valroren.ducto_new.gui.calendar;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class TestCalendar extends JFrame {
    private java.util.Calendar calendar;
    /**
     * The Locale constructor normalises this to language "cs" and country "CZ". The same locale
     * drives the calendar, the formatter and the picker dialog.
     */
    private Locale locale = new Locale("CS", "cz");
    private java.text.DateFormat formatter;
    private JButton jButton1;
    private JTextField jTextField1;
    
    /** Creates new form TestCalendar */
    public TestCalendar() {
        // The calendar starts at the current date and time in the Czech locale.
        calendar = java.util.Calendar.getInstance(locale);
        formatter = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale);
        initComponents();
        // This has to follow initComponents(), because that is where jTextField1 is created.
        jTextField1.setText(formatter.format(calendar.getTime()));
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jTextField1 = new JTextField();
        jButton1 = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        // Closing the window goes through exitForm, which calls System.exit(0).
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Setting the minimum size as well keeps GridBagLayout from collapsing the field when
        // space runs short.
        jTextField1.setMinimumSize(new Dimension(150, 22));
        jTextField1.setPreferredSize(new Dimension(150, 22));
        // With default constraints the field takes the next relative cell, which is column 0 here.
        getContentPane().add(jTextField1, new GridBagConstraints());

        jButton1.setText("...");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The button goes in column 1 of the same row, with a 5-pixel gap to the field's right.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        getContentPane().add(jButton1, gridBagConstraints);

        pack();
    }//GEN-END:initComponents
    
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        MyCalendar c = new MyCalendar(this, true, locale);
        c.setCalendar(calendar);
        // The picker's top-left corner is placed at the button's top-left corner on screen.
        c.setLocation(((JButton)evt.getSource()).getLocationOnScreen());
        c.show();
        // Whatever calendar the dialog holds after show() returns replaces the frame's own, and
        // the field is redrawn from it.
        calendar = c.getCalendar();
        jTextField1.setText(formatter.format(calendar.getTime()));
    }//GEN-LAST:event_jButton1ActionPerformed
    
    /** Exit the Application */
    final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        System.exit(0);
    }//GEN-LAST:event_exitForm
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // If the system look and feel cannot be set, only the message is printed and the
            // default look is used.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        new TestCalendar().show();
    }
    
}
