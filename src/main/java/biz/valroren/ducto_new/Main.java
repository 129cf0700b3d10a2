/*
 * Starts the application by loading the AppTexts resource bundle and opening MainForm with it and
 * true.
 */
package biz.valroren.ducto_new;

import biz.valroren.ducto_new.gui.MainForm;

import java.util.ResourceBundle;

public class Main {

    static ResourceBundle resources = ResourceBundle.getBundle("biz/valroren/ducto_new/AppTexts");
    static MainForm mf = null;

    public static void main(String[] args) {



        mf = new MainForm(true,resources);



    }

}
