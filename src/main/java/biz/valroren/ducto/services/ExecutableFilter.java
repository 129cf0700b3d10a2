/*
 * File chooser filter for the browser program: .exe files, and any file this system may run.
 */
package biz.valroren.ducto.services;

import biz.valroren.ducto_new.services.MyFileFilter;

import java.io.File;

public class ExecutableFilter extends MyFileFilter {
	public ExecutableFilter() {
		super(".EXE", "", "Spustitelné soubory");
	}

	public boolean accept(File f) {
		return super.accept(f) || f.canExecute();
	}
}
