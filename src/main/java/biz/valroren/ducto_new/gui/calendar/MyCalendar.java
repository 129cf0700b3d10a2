/*
 * Modal date picker: buttons step the shown month back and forth, a grid of day buttons picks the
 * day, and OK closes the dialog. getCalendar gives the picked date, so an OK listener added by a
 * caller reads it whichever listener runs first.
 */
package biz.valroren.ducto_new.gui.calendar;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Holds both the month on screen and the picked day in one Calendar, shown. Each month step, each
 * day click and each setCalendar changes it and then calls showMonth to rebuild the label and the
 * day grid.
 */
public class MyCalendar extends JDialog {
    /**
     * Callers never share this instance: setCalendar stores a clone and getCalendar hands out a
     * clone.
     */
    private Calendar shown;
    private Locale locale;
    private JLabel month = new JLabel("", SwingConstants.CENTER);
    /**
     * Zero rows lets GridLayout add rows as needed, so with seven columns each grid row is one
     * week.
     */
    private JPanel days = new JPanel(new GridLayout(0, 7));
    private JButton ok = new JButton("OK");

    public MyCalendar(Frame parent, boolean modal, Locale locale) {
        super(parent, modal);
        this.locale = locale;
        JPanel top = new JPanel(new BorderLayout());
        top.add(step("<", -1), BorderLayout.WEST);
        top.add(month, BorderLayout.CENTER);
        top.add(step(">", 1), BorderLayout.EAST);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(days, BorderLayout.CENTER);
        getContentPane().add(ok, BorderLayout.SOUTH);
        // Only closes the dialog and leaves shown as it is, so a caller's own listener on the OK
        // button reads the same date before or after this one.
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // Starts on today. The locale also decides which weekday opens each grid row.
        setCalendar(Calendar.getInstance(locale));
    }

    public MyCalendar(JFrame parent, boolean modal, ResourceBundle resources, Locale locale) {
        this(parent, modal, locale);
    }

    /**
     * Calendar.add keeps the day inside the new month. For example, day 31 stepped into a 30-day
     * month becomes day 30.
     */
    private JButton step(String text, final int months) {
        JButton b = new JButton(text);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                shown.add(Calendar.MONTH, months);
                showMonth();
            }
        });
        return b;
    }

    public void setCalendar(Calendar cal) {
        // Later steps and day clicks change the clone, not the caller's Calendar.
        shown = (Calendar) cal.clone();
        showMonth();
    }

    public Calendar getCalendar() {
        return (Calendar) shown.clone();
    }

    public JButton getOkButton() {
        return ok;
    }

    private void showMonth() {
        // LLLL is the stand-alone month name, the form used when no day number goes with it.
        month.setText(new SimpleDateFormat("LLLL yyyy", locale).format(shown.getTime()));
        // The grid is rebuilt on every change, so the old day buttons and their listeners are
        // dropped.
        days.removeAll();
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // These are the empty cells before day 1, so the 1st sits under its weekday; the +7 keeps
        // the value non-negative. Example: the 1st on a Wednesday (4) with weeks starting Monday
        // (2) gives (4 - 2 + 7) % 7 = 2 blanks.
        int blank = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < blank; i++) days.add(new JLabel());
        for (int d = 1; d <= shown.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            final int day = d;
            // Only the button of the picked day starts pressed.
            JToggleButton b = new JToggleButton("" + d, d == shown.get(Calendar.DAY_OF_MONTH));
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Redrawing moves the pressed state to the new day and keeps the month.
                    shown.set(Calendar.DAY_OF_MONTH, day);
                    showMonth();
                }
            });
            days.add(b);
        }
        // Months need a different number of week rows, so the dialog is resized each time.
        pack();
    }
}
