/*
 * writeTo lays out the page from top to bottom from the parts of the render model. Every block
 * goes through the one tabelle helper, which takes its column count from the first row. The middle
 * band nests the main values table and both extremes tables in a three-column outer table. The
 * document is opened after the writer is bound, so content reaches out, and close() finishes the
 * PDF. The fonts are static and shared by all instances.
 */
package luwa.marlin.ship_library.view.pdf;

import static luwa.marlin.ship_library.view.TabellenHeaderRenderModel.felder.*;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import luwa.marlin.ship_library.view.ExtremwerteRenderModel;
import luwa.marlin.ship_library.view.JahrbuchseiteRenderModel;
import luwa.marlin.ship_library.view.TabellenHeaderRenderModel;
import luwa.marlin.web.OutputView;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The yearbook page as one A4 page: title, header, daily means, main values, extremes, duration
 * table, remarks and footer.
 */
public class JahrbuchseitePDF implements OutputView {
	private static final Font titel = new Font(Font.HELVETICA, 11, Font.BOLD);
	private static final Font normal = new Font(Font.HELVETICA, 7);
	private static final Font klein = new Font(Font.HELVETICA, 6);

	private final JahrbuchseiteRenderModel model;

	public JahrbuchseitePDF(JahrbuchseiteRenderModel model) {
		this.model = model;
	}

	@Override
	public String contentType() {
		return "application/pdf";
	}

	@Override
	public String charset() {
		return "UTF-8";
	}

	@Override
	public String name() {
		return "Jahrbuchseite";
	}

	@Override
	public void writeTo(OutputStream out) {
		TabellenHeaderRenderModel kopf = model.headerUndFooterModel();
		// The margins in points are left 30, right 30, top 25 and bottom 25.
		Document document = new Document(PageSize.A4, 30, 30, 25, 25);
		// Binding the writer before open() sends everything added later to out.
		PdfWriter.getInstance(document, out);
		document.open();

		document.add(new Paragraph(model.überschriftLinksObenDGJ() + "   Abflussjahr " + model.configuration().jahr()
				+ "   [" + model.einheit() + "]", titel));
		// A borderless two-column header; each row pairs a field on the left with one on the
		// right.
		document.add(tabelle(List.of(
				List.of("Pegel: " + kopf.wertFür(pegel), "Einzugsgebiet: " + kopf.einzugsgebietFürAusgabe()),
				List.of("Gewässer: " + kopf.wertFür(gewässer), "Pegelnullpunkt: " + kopf.nullpunktFürAusgabe()),
				List.of("Nr.: " + kopf.wertFür(nr), "Lage: " + kopf.lageFürAusgabe()),
				List.of("Teilgebiet: " + kopf.wertFür(teilgebiet), "Jahresreihe: " + model.configuration().anfangsjahrZeitreihe() + "–"
						+ model.configuration().endjahrZeitreihe() + " (" + model.anzahlJahreZeitreihe() + " Jahre)"),
				List.of("Flussgebietseinheit: " + kopf.wertFür(flussgebietseinheit), "Datenstand: " + kopf.wertFür(datenstand))), normal, false));
		document.add(tabelle(model.tageswerte().zeilen(), klein, true));

		// Relative widths of 3:4:4 give about 27% of the width to the main values and about 36% to
		// each extremes table.
		PdfPTable mitte = new PdfPTable(new float[] { 3, 4, 4 });
		mitte.setWidthPercentage(100);
		mitte.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		// Adding a table as a cell nests it inside the outer table.
		mitte.addCell(tabelle(model.hauptwerte().zeilen(), klein, true));
		mitte.addCell(extremwerte(ExtremwerteRenderModel.HochOderNiedrigwasser.Niedrigwasser));
		mitte.addCell(extremwerte(ExtremwerteRenderModel.HochOderNiedrigwasser.Hochwasser));
		document.add(mitte);

		// The duration table is laid out sideways: the first row holds the day counts, the second
		// the values, each led by a label. The order of werte() sets the column order.
		List<String> tage = new ArrayList<>(List.of("Tage"));
		List<String> dauerwerte = new ArrayList<>(List.of(model.buchstabe()));
		model.dauertabelle().werte().forEach((anzahl, wert) -> {
			tage.add(Integer.toString(anzahl));
			dauerwerte.add(wert);
		});
		document.add(tabelle(List.of(tage, dauerwerte), klein, true));

		document.add(new Paragraph("Bemerkungen:\n" + model.bemerkungen(), normal));
		document.add(tabelle(List.of(List.of("Pegelbetreiber: " + kopf.wertFür(pegelbetreiber), "Herausgeber: " + kopf.wertFür(herausgeber),
				"Quelle: " + kopf.wertFür(quelle))), normal, false));
		// Without close() the PDF stays incomplete.
		document.close();
	}

	private PdfPTable extremwerte(ExtremwerteRenderModel.HochOderNiedrigwasser hochOderNiedrigwasser) {
		ExtremwerteRenderModel extremwerte = model.extremwerte();
		List<List<String>> zeilen = new ArrayList<>();
		// Rank 0 is the header row: the enum name, then each column's header at index 0. Ranks 1
		// to ränge follow, so there are 11 rows.
		for (int rang = 0; rang <= ExtremwerteRenderModel.ränge; rang++) {
			List<String> zeile = new ArrayList<>(List.of(rang == 0 ? hochOderNiedrigwasser.name() : Integer.toString(rang)));
			for (ExtremwerteRenderModel.Spalte spalte : extremwerte.spalten()) {
				zeile.add(extremwerte.model(hochOderNiedrigwasser, spalte).get(rang));
			}
			zeilen.add(zeile);
		}
		return tabelle(zeilen, klein, true);
	}

	/** A table as wide as the page with as many columns as the first row has. */
	private static PdfPTable tabelle(List<List<String>> zeilen, Font font, boolean rahmen) {
		// Every row should have as many cells as the first. An empty list throws
		// IndexOutOfBoundsException.
		PdfPTable tabelle = new PdfPTable(zeilen.get(0).size());
		tabelle.setWidthPercentage(100);
		tabelle.setSpacingBefore(4);
		tabelle.getDefaultCell().setPadding(1.5f);
		// Header and footer tables have no borders; data tables keep them.
		if (!rahmen) {
			tabelle.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		}
		zeilen.forEach(zeile -> zeile.forEach(text -> tabelle.addCell(new Phrase(text, font))));
		return tabelle;
	}
}
