DROP TABLE IF EXISTS messstelle, pegelnullpunkt, tagesmittelwert, ausfalljahr, benutzer, dgj_bemerkung,
	kurvengueltigkeit, hwgk_abgleich, extremwerte_hvz_konfiguration;

CREATE TABLE messstelle (
	nummer bigint PRIMARY KEY,
	standort text,
	gewaesser text,
	flussgebiet text,
	bearbeitungsgebiet text,
	lage_am_gewaesser text,
	entfernung_zur_muendung double precision,
	einzugsgebiet double precision,
	betreiber text,
	messnetz text,
	pegeltyp_id int,
	status text, -- aktiv | teilaktiv | inaktiv
	abflussspende_rechnen boolean,
	naechste_pegelschau date
);

CREATE TABLE pegelnullpunkt (
	messstelle bigint,
	gueltig_ab date,
	ueber_nn double precision,
	hoehensystem text,
	m_ueber_nhn_hs170 double precision -- null: no HS170 height known
);

-- W in cm, Q in m³/s
CREATE TABLE tagesmittelwert (
	messstelle bigint,
	parameter char(1), -- Q | W
	tag date,
	wert double precision,
	PRIMARY KEY (messstelle, parameter, tag)
);

-- hydrological years
CREATE TABLE ausfalljahr (messstelle bigint, parameter char(1), jahr int);

-- organisationseinheiten: comma separated
CREATE TABLE benutzer (id bigint PRIMARY KEY, organisationseinheiten text);

-- one row: the general remark
CREATE TABLE dgj_bemerkung (text text);

CREATE TABLE kurvengueltigkeit (messstelle bigint, gueltig_von date, gueltig_bis date); -- gueltig_bis null: open

CREATE TABLE hwgk_abgleich (messstelle bigint, hq100_hwgk double precision, hq100_aktuell double precision);

CREATE TABLE extremwerte_hvz_konfiguration (referenzzeitraum_von int, referenzzeitraum_bis int, ausgabeverzeichnis text);
