/*
 * File chooser filter for the zip backups of the data.
 */
package biz.valroren.ducto.services;

import biz.valroren.ducto_new.services.MyFileFilter;

public class ZalZipFilter extends MyFileFilter {
	public ZalZipFilter() {
		super(".ZIP", "", "Zálohy dat (*.zip)");
	}
}
