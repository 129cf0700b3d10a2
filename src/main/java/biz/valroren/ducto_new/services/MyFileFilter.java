/*
 * File chooser filter that always lists directories so the user can navigate. It accepts a file
 * when its upper-cased name contains `filter` after the first character, e.g. ".PDF" matches
 * "report.pdf"; `filter` must therefore be given in upper case.
 */
package biz.valroren.ducto_new.services;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MyFileFilter extends FileFilter {
	String filter = "", filter1 = "";
	String desc = "";

	public MyFileFilter(String filter, String filter1, String desc) {
		this.filter = filter;
		this.filter1 = filter1;
		this.desc = desc;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String extension = f.getName();
		if (extension != null) {
			if (filter1.length() < 2 & extension.toUpperCase().indexOf(filter) > 0)
				return true;
			if (filter1.length() >= 2 & (extension.toUpperCase().indexOf(filter) > 0 | extension.toUpperCase().indexOf(filter1) > 0))
				return true;
			return false;
		}
		return false;
	}

	public String getDescription() {
		return desc;
	}
}
