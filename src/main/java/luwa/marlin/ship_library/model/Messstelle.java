/*
 * Holds a measuring station's master data as a mutable bean that is filled through setters and
 * read through getters without a get prefix. Two methods derive display text from the fields.
 * bezeichnung joins number, location and water body, and toString uses it. ausgebbareFläche prints
 * the catchment area, except for lake gauges or when the area is missing.
 */
package luwa.marlin.ship_library.model;

import luwa.marlin.ship_library.util.Format;

import org.joda.time.DateTime;

public class Messstelle {
	private long nummer;
	private String standort;
	private String gewässer;
	private String flussgebiet;
	private String bearbeitungsgebiet;
	private String lageAmGewässer;
	private double entfernungZurMündung;
	/**
	 * Boxed so that null can mean "no area known". ausgebbareFläche then prints an empty string.
	 */
	private Double einzugsgebiet;
	private double pegelnullpunkt;
	private String betreiber;
	private String dienstsitz;
	private String landkreis;
	private String messnetz;
	private String pegeltyp;
	private int pegeltypId;
	private DateTime erbautAm;
	private DateTime aufgehobenAm;
	
	/**
	 * The type id that istSeepegel compares pegeltypId against. The pegeltyp text is not
	 * consulted.
	 */
	private static final int seepegelTypId = 3;
	
	public boolean istSeepegel() {
		return pegeltypId == seepegelTypId;
	}

	public long nummer() {
		return nummer;
	}

	public void setNummer(long nummer) {
		this.nummer = nummer;
	}

	public String standort() {
		return standort;
	}

	public void setStandort(String standort) {
		this.standort = standort;
	}

	public String gewässer() {
		return gewässer;
	}

	public void setGewässer(String gewässer) {
		this.gewässer = gewässer;
	}

	public String flussgebiet() {
		return flussgebiet;
	}

	public void setFlussgebiet(String flussgebiet) {
		this.flussgebiet = flussgebiet;
	}

	public String bearbeitungsgebiet() {
		return bearbeitungsgebiet;
	}

	public void setBearbeitungsgebiet(String bearbeitungsgebiet) {
		this.bearbeitungsgebiet = bearbeitungsgebiet;
	}

	public String lageAmGewässer() {
		return lageAmGewässer;
	}

	public void setLageAmGewässer(String lageAmGewässer) {
		this.lageAmGewässer = lageAmGewässer;
	}

	public double entfernungZurMündung() {
		return entfernungZurMündung;
	}

	public void setEntfernungZurMündung(double entfernungZurMündung) {
		this.entfernungZurMündung = entfernungZurMündung;
	}

	/**
	 * Returns the einzugsgebiet field; only the getter name differs from the field and setter. It
	 * may be null.
	 */
	public Double flächeEinzugsgebietInQuadratkilometer() {
		return einzugsgebiet;
	}

	public void setEinzugsgebiet(Double einzugsgebiet) {
		this.einzugsgebiet = einzugsgebiet;
	}

	public double pegelnullpunkt() {
		return pegelnullpunkt;
	}

	public void setPegelnullpunkt(double pegelnullpunkt) {
		this.pegelnullpunkt = pegelnullpunkt;
	}

	public String betreiber() {
		return betreiber;
	}

	public void setBetreiber(String betreiber) {
		this.betreiber = betreiber;
	}

	public String dienstsitz() {
		return dienstsitz;
	}

	public void setDienstsitz(String dienstsitz) {
		this.dienstsitz = dienstsitz;
	}

	public String landkreis() {
		return landkreis;
	}

	public void setLandkreis(String landkreis) {
		this.landkreis = landkreis;
	}

	public String messnetz() {
		return messnetz;
	}

	public void setMessnetz(String messnetz) {
		this.messnetz = messnetz;
	}

	public String pegeltyp() {
		return pegeltyp;
	}

	public void setPegeltyp(String pegeltyp) {
		this.pegeltyp = pegeltyp;
	}

	public int pegeltypId() {
		return pegeltypId;
	}

	public void setPegeltypId(int pegeltypId) {
		this.pegeltypId = pegeltypId;
	}

	public DateTime erbautAm() {
		return erbautAm;
	}

	public void setErbautAm(DateTime erbautAm) {
		this.erbautAm = erbautAm;
	}

	public DateTime aufgehobenAm() {
		return aufgehobenAm;
	}

	public void setAufgehobenAm(DateTime aufgehobenAm) {
		this.aufgehobenAm = aufgehobenAm;
	}
	
	
	/**
	 * Makes string concatenation and logging show the same text as bezeichnung.
	 */
	@Override
	public String toString() {
		return bezeichnung();
	}
	
	/**
	 * For example, nummer 4711, standort "A" and gewässer "B" give "4711 A - B". Unset strings
	 * appear as "null" through String.format.
	 */
	public String bezeichnung() {
		return String.format("%d %s - %s", nummer, standort, gewässer);
	}
	
	/**
	 * The order of the checks matters. A lake gauge returns "Seepegel" even when an area is set.
	 * Next, a null area gives "". Only after that is the area formatted and given the " km²"
	 * suffix.
	 */
	public String ausgebbareFläche() {
		if(istSeepegel()) {
			return "Seepegel";
		}
		if(null == flächeEinzugsgebietInQuadratkilometer()) {
			return "";
		}
		return Format.formatDrainageBasinSize(flächeEinzugsgebietInQuadratkilometer()) + " km²";
	}

}
