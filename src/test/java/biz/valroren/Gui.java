/*
 * Test helpers that work the Swing windows as a user does: find buttons by their text or tooltip,
 * wait for a window, answer a file chooser, and click buttons that open a modal dialog.
 */
package biz.valroren;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Gui {

	public static <T> List<T> all(Container c, Class<T> k) {
		List<T> l = new ArrayList<T>();
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) l.add(k.cast(x));
			if (x instanceof Container) l.addAll(all((Container) x, k));
		}
		return l;
	}

	/** The first button under c whose text or tooltip is s. */
	public static AbstractButton button(Container c, String s) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (s.equals(b.getText()) || s.equals(b.getToolTipText())) return b;
		throw new AssertionError("no button " + s);
	}

	public static void waitUntil(BooleanSupplier ok) {
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) sleep(50);
		if (!ok.getAsBoolean()) throw new AssertionError("timed out");
	}

	public static Window window(final Predicate<Window> p) {
		final Window[] w = new Window[1];
		waitUntil(() -> {
			for (Window x : Window.getWindows()) if (x.isShowing() && p.test(x)) w[0] = x;
			return w[0] != null;
		});
		return w[0];
	}

	public static Window window(String title) {
		return window(w -> w instanceof JFrame && title.equals(((JFrame) w).getTitle())
				|| w instanceof JDialog && title.equals(((JDialog) w).getTitle()));
	}

	/** Clicks b on a new thread, for a button whose action waits on a modal dialog. */
	public static Thread clickLater(final AbstractButton b) {
		Thread t = new Thread(() -> b.doClick(0));
		t.start();
		return t;
	}

	/** Chooses f in the next file chooser that opens and approves it. */
	public static void approve(final File f) {
		new Thread(() -> {
			final JFileChooser fc = all(window(w -> w instanceof JDialog
					&& !all(w, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
			SwingUtilities.invokeLater(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
		}).start();
	}

	public static void sleep(int ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	public static String read(File f) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
