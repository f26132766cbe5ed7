TRUNCATE messstelle, pegelnullpunkt, tagesmittelwert, ausfalljahr, benutzer, dgj_bemerkung,
	kurvengueltigkeit, hwgk_abgleich, extremwerte_hvz_konfiguration;

INSERT INTO messstelle VALUES
	(3301, 'Beispielheim', 'Musterbach', 'Rhein', 'Oberrhein', 'km 4,2', 12.3, 250.5, 'Land', 'Landesmessnetz', 1, 'aktiv', true, '2027-03-01'),
	(3302, 'Seitental', 'Nebenbach', 'Rhein', 'Oberrhein', 'km 1,0', 3.5, 40, 'Land', 'Landesmessnetz', 1, 'teilaktiv', false, NULL),
	(3303, 'Oberdorf', 'Quellbach', 'Donau', 'Iller', 'km 0,5', 0.5, NULL, 'Gemeinde', 'Sondermessnetz', 1, 'aktiv', false, '2027-01-15'),
	(3304, 'Altmühle', 'Mühlbach', 'Donau', 'Iller', 'km 2,0', 2, 10, 'Land', 'Landesmessnetz', 1, 'inaktiv', false, '2027-02-01');

INSERT INTO pegelnullpunkt VALUES
	(3301, '1970-01-01', 400.00, 'DHHN12', 399.80),
	(3301, '2000-11-01', 399.50, 'DHHN12', 399.30),
	(3302, '1970-01-01', 250.00, 'DHHN12', NULL);

-- 3301: W in cm and Q = W / 100 from 1 Nov 1979 to 31 Dec 2019. Each hydrological year J has its
-- lowest value 300 + 2 (J - 1981) on 26 Nov (25 Nov after a leap year) of J-1, and its highest in
-- J, except for three days: the lowest of the record in the outage year 1990, the lowest of the
-- series in 2005 and the highest in 2002.
INSERT INTO tagesmittelwert (messstelle, parameter, tag, wert)
SELECT 3301, p.parameter, t.tag, CASE p.parameter WHEN 'W' THEN w.wert ELSE w.wert / 100 END
FROM generate_series(date '1979-11-01', date '2019-12-31', interval '1 day') AS t(tag)
CROSS JOIN LATERAL (SELECT CASE t.tag::date
	WHEN date '1990-06-15' THEN 10
	WHEN date '2005-08-01' THEN 50
	WHEN date '2002-02-03' THEN 900
	ELSE 300 + 2 * (extract(year FROM t.tag) - 1980) + extract(doy FROM t.tag)::int % 30 END AS wert) AS w
CROSS JOIN (VALUES ('W'), ('Q')) AS p(parameter);

-- 3302: W of the hydrological year 2019 only; its gauge zero has no HS170 height.
INSERT INTO tagesmittelwert (messstelle, parameter, tag, wert)
SELECT 3302, 'W', t.tag, 150 + extract(doy FROM t.tag)::int % 10
FROM generate_series(date '2018-11-01', date '2019-10-31', interval '1 day') AS t(tag);

INSERT INTO ausfalljahr VALUES (3301, 'W', 1990), (3301, 'Q', 1990);
INSERT INTO benutzer VALUES (7, 'Referat Hydrologie,Abteilung Wasser');
INSERT INTO dgj_bemerkung VALUES ('Alle Werte sind geprüft.');
INSERT INTO kurvengueltigkeit VALUES (3301, '1990-01-01', NULL), (3302, '2010-01-01', '2020-12-31');
INSERT INTO hwgk_abgleich VALUES (3302, 100, 110), (3301, 200, 190);
INSERT INTO extremwerte_hvz_konfiguration VALUES (1980, 2019, '.');
