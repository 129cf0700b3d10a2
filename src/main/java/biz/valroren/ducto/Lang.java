/*
 * Builds an in-memory table of Czech user-interface texts that are fetched by numeric position.
 * The constructor fills one list in a fixed order, so each text's index is simply its position in
 * the sequence of add calls. Callers depend on that order, so inserting or removing an entry
 * shifts every later index.
 */
package biz.valroren.ducto;

import java.util.Vector;

/**
 * Holds a single table of Czech strings and has no lookup method of its own; callers index the
 * public list directly.
 */
public class Lang {
	// UI texts, looked up by index
	public Vector l = new Vector();
	/**
	 * Adds 160 entries, indices 0 to 159, with no branching, so the same index always yields the
	 * same text for every instance.
	 */
	public Lang()
	{
		// Index 0 is an empty string, so the first real text, the about label, sits at index 1.
		l.add("");
		l.add("O aplikaci");
		l.add("Domácí účetnictví");
		l.add("Datová mřížka, zde můžete prohlížet knihu a opravovat záznamy [Ctrl]+[End] vás přesune na konec evidence.");
		l.add("Program je jiz spusten ....");
		// Index 5 ends in a space and index 8 ends in a space before index 9 begins with one,
		// which suggests a number is concatenated between them (for example a seconds countdown
		// shown as index 8, the count, then index 9).
		l.add("Program domácí účetnictví jste si pustili již ");
		// Index 6 contains embedded newlines, so it displays as a multi-line message rather than a
		// single line.
		l.add("Prosím přispějte alespoň symbolickou částkou\nna autora jak je uvedeno v nápovědě.\n\nUveďte prosím i svůj mail, popřípadě\njiný kontakt a já Vám poradím, jak se zbavit\ntéto nepříjemné zprávy ....\nDěkuji\n\nVáš autor");
		l.add("Upomínka");
		l.add("Tato zpráva zmizí za ... ");
		l.add(" vteřin.");
		l.add("Konfigurace...");
		// Indices 11 to 20 are short button labels, and indices 21 to 30 hold longer hints for the
		// same actions, though not at a fixed offset. For example, the open label is index 12 and
		// its hint is index 21, while the document label is index 11 and its hint is index 27.
		l.add("Doklad");
		l.add("Otevřít");
		l.add("Nový");
		l.add("Uložit");
		l.add("Smazat");
		l.add("Stavy");
		l.add("Knihy");
		l.add("Konfigurace");
		l.add("Pomoc");
		l.add("Konec");
		l.add("Otevře evidenci ze souboru z disku, dá se použít k přepínání mezi evidencemi, pozor přemaže aktuálně zpracovávaná data... zkuntrolujte si, zda jste si je vyzálohovali.");
		l.add("Uloží právě zpracovávanou evidenci do \"zahuštěného\" souboru na disku...");
		l.add("Přidá nový řádek na konec.... dosadí pohyb a knihu označenou v dolní části panelu.");
		l.add("Smaže proužkem označený záznam z knihy, POZOR nevaruje .. a akce je nevratná...");
		l.add("Dialog pro zadávání počátečních a úpravy aktuálních stavů jednotlivých knih.");
		l.add("Dialog pro výstup a přehled jednotlivých pokladních knih s průběžnými zůstatky.");
		l.add("Vytiskne pokladní doklad na aktuálně označený řádek.");
		l.add("Spustí dialog umožňující nastavení chování programu a práci se zálohami dat.");
		l.add("Zobrazí návod k obsluze tohoto programu.");
		l.add("Ukončí práci s tímto programem.");
		
		// After the blank source line, numbering continues without a gap, so this entry is index
		// 31.
		l.add("POZOR !!! Nyni budou obnovena data....");
		l.add("Pozor !! obnovit data ze souboru.....");
		l.add("Data obnovena");
		l.add("Nyni se provede ulozeni databaze ...");
		l.add("Nyni se uloží data....");
		l.add("Uložit data do souboru.....");
		l.add("Data ulozena");
		// Index 39 ends with a colon and space and index 40 starts with a space, so a row count
		// fits between them. Index 41 uses the same pattern.
		l.add("Nyni se prida radek kniha obsahuje celkem: ");
		l.add(" Radku");
		l.add("Nyni se smaze radek kniha obsahuje celkem: ");
		l.add("Spusti se dialog pro zadavani stavu pokladny.");
		l.add("Spusti se vystupy......");
		l.add("Nyni bude spusten dialog konfiguratoru...");
		l.add("Nyni bude spusten dialog napovedy...");
		l.add("Aplikace se nyní ukončí...");
		l.add("Zúžit výběr");
		l.add("Poslední měsíc");
		l.add("Poč. roku");
		l.add("Poč. měsíce");
		l.add("Tisk dokladu");
		l.add("Tisk knihy");
		l.add("Pohyby v jednotlivých knihách..");
		l.add("Vybere do zobrazení jen záznamy vyhovující kritériím vpravo od tohoto tlačítka...");
		l.add("Vyplní do kritérií vlevo údaje posledního měsíce od aktuálního data.... potom stiskněte tlačítko zůžit výběr.");
		l.add("Vyplní do kritérií vlevo údaje od prvního tohoto měsíce do aktuálního data.... potom stiskněte tlačítko zůžit výběr.");
		l.add("Vyplní do kritérií vlevo údaje od prvního první tohoto roku do aktuálního data.... potom stiskněte tlačítko zůžit výběr.");
		l.add("Stisk tohoto tlačítka spustí tisk dokladu k právě vybranému řádku.");
		l.add("Toto tlačítko spustí tisk knihy z právě zobrazených řádků.");
		l.add("Do tohoto pole vyplňte knihu, za kterou chcete sledovat pohyby.....");
		l.add("Den od kterého chcete mít zobrazen výpis.");
		l.add("Měsíc od kterého chcete mít zobrazen výpis.");
		l.add("Rok od kterého chcete mít zobrazen výpis.");
		l.add("Konečný den do kterého chcete mít zobrazen výpis.");
		l.add("Konečný měsíc do kterého chcete mít zobrazen výpis.");
		l.add("Konečný rok do kterého chcete mít zobrazen výpis.");
		l.add("Do tohoto pole vyplňte číslo konkrétního pohybu který chcete sledovat, pokud necháte 0 budou zobrazeny všechny druhy.");
		l.add("Nyni upraví kniha podle kritérií");
		l.add("Nyni se zuzi vyberove kriterium.");
		l.add("Nyni se provede tisk pokladního dokladu.");
		l.add("Nyni se provede tisk knihy.");
		l.add("Příjmový");
		l.add("Výdajový");
		l.add("Tisk dokladu");
		l.add("Tisk");
		l.add("Tisk do souboru");
		l.add("Spustí prohlížeč na tisk dokladu... [Ctrl]+[P] - spustí tisk v prohlížeči.");
		l.add("Spustí tisk do souboru: ");
		l.add("Nyni se provede tisk pokladního dokladu do souboru.");
		l.add("Tisk do souboru uspesny.");
		l.add("Tisk Pokladní knihy");

		// This entry repeats the text of index 76 but has its own index, 81. Removing either one
		// would renumber everything after it.
		l.add("Spustí prohlížeč na tisk dokladu... [Ctrl]+[P] - spustí tisk v prohlížeči.");
		l.add("všechny");
		l.add("žádná");
		l.add("Nyni se provede tisk knihy do souboru.");
		l.add("Data zrekonsrtuována ...");
		l.add("Úprava konečného stavu ");		
		// Indices 89 to 98 are column headers, and indices 99 to 108 are their hints at a fixed
		// offset of 10. For example, header 91 (day) pairs with hint 101.
		l.add("Počáteční stav");		
		l.add("Celkem ......");
		l.add("Kn.");
		l.add("Čís.");
		l.add("Den");
		l.add("Měs");
		l.add("Rok");
		l.add("Druh");
		l.add("Plus");
		l.add("Minus");
		l.add("Zůstatek");
		l.add("Popis");
		l.add("Číslo knihy, ze které jsou tyto řádky");
		l.add("Číslo řádku v rámci knihy");
		l.add("Den finančního pohybu.");
		l.add("Měsíc finančního pohybu.");
		l.add("Rok finančního pohybu.");
		l.add("Druh finančního pohybu z číselníku vpravo dole v hlavním okně.");
		l.add("Příjmová strana pohybu - plus");
		l.add("Výdajová strana pohybu - minus");
		l.add("Průběžný zůstatek");
		l.add("Textový popis finančního pohybu na řádku.");
		l.add("Přidá novou knihu do číselníku...");
		l.add("Smaže právě označenou knihu z číselníku...Pozor nevaruje..");
		l.add("Přidá nový pohyb do číselníku, umožňující jemnější členění...");
		l.add("Smaže právě označný pohyb z číseníku.. Pozor nevaruje.");
		l.add("Nyni se prida radek Kniha obsahuje celkem: ");
		l.add("Nyni se odebere radek Kniha obsahuje celkem: ");
		l.add("Pridano :");
		l.add("Název");
		l.add("Číslo pohybu, pod kterým bude zadáván do knihy...");
		l.add("Krátký název pohybu, který jej vystihuje...");
		l.add("Krátký popis, který bude při přidání nového řádku předvyplněn do knihy");
		l.add("Zůstatky jednotlivých knih");
		l.add("Přidá nový řádek se stavem k právě vybrané knize vybrané v hlavním okně k aktuálnímu datu.");
		l.add("Smaže právě označený řádek se stavem.");
		// This repeats the short book header already stored at index 89, here at index 123, as
		// part of the balance-table headers.
		l.add("Kn.");
		l.add("Řádek");
		l.add("Kniha, pro kterou je zůstatek nastaven...");
		l.add("Pořadové číslo řádku v této tabulce..");
		l.add("Den, ke kterému má být zůstatek nastaven...");
		l.add("Měsíc, ke kterému má být zůstatek nastaven...");
		l.add("Rok, ke kterému má být zůstatek nastaven...");
		l.add("Výše zůstatku... v korunách..");
		l.add("Číslo knihy..");
		l.add("Název knihy...");
		l.add("Stručný popis..");
		l.add("Cesta k internet exploreru");
		l.add("Forma cesty k tisk souboru");
		l.add("Nyní se bude prochazet pevny disk....");
		l.add("Vyhledat cestu k browseru..");
		l.add("Konfigurace se nyní uloží....");
		l.add("Plocha");
		l.add("Přepne do jiného zobrazení plochy aplikace...");
		l.add("Procházet");
		l.add("Uložit konfiguraci");
		l.add("Uložit data");
		l.add("Obnovit data");
		l.add("Umožní procházet pevný disk a nalézt umístění internetového prohlížeče..");
		l.add("Uloží konfiguraci na pevný disk.");
		l.add("Vyexportuje data do souboru, ve kterém je otevře DÚ Cobra ...");
		l.add("Export");
		// Indices 149 to 159 are eleven empty strings. Looking one of them up returns "" rather
		// than throwing, whereas an index of 160 or above makes Vector.get throw
		// ArrayIndexOutOfBoundsException.
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
	}
}
