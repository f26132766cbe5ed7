/*
 * Serves main values for one station and year range as JSON. It reads station, from_year, to_year
 * and parameter, then builds a configuration without a user id. From the resulting data it takes
 * the multi-year values of kinds N, MN, M, MH and H, plus the overall NN and HH with their
 * timestamps. Each number is rounded by format according to its magnitude and the parameter before
 * being packed into a Jahreshauptwerte for HauptwerteJson.
 */
package luwa.marlin.ship_library.http.handler;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;
import java.util.Optional;

import javax.sql.DataSource;

import luwa.marlin.ship_library.http.OutputHandler;
import luwa.marlin.ship_library.model.AbflussOderWasserstand;
import luwa.marlin.ship_library.model.DatenFufcrJahrbuchseite;
import luwa.marlin.ship_library.model.Hauptwerte;
import luwa.marlin.ship_library.model.JahrbuchseitenConfiguration;
import luwa.marlin.ship_library.model.Jahreshauptwerte;
import luwa.marlin.ship_library.model.value.TimestampedValue;
import luwa.marlin.ship_library.repository.DatenRepository;
import luwa.marlin.ship_library.view.text.HauptwerteJson;
import luwa.marlin.web.OutputView;
import luwa.marlin.web.Parameters;

public class HauptwerteHandler extends OutputHandler {

    public HauptwerteHandler(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    protected Iterable<String> mandatoryParams() {
        return Arrays.asList("station", "from_year", "to_year", "parameter");
    }

    @Override
    protected OutputView createView(Parameters params, DatenRepository datenRepository) throws Exception {
        long messstellenNummer = params.mandatoryLong("station");
        int vonJahr = params.mandatoryInt("from_year");
        int bisJahr = params.mandatoryInt("to_year");
        AbflussOderWasserstand abflussOderWasserstand = AbflussOderWasserstand.fromString(params.mandatoryString("parameter"));

        JahrbuchseitenConfiguration config = new JahrbuchseitenConfiguration(messstellenNummer, Optional.empty(), vonJahr, bisJahr, abflussOderWasserstand);
        DatenFufcrJahrbuchseite daten = new DatenFufcrJahrbuchseite(config, datenRepository);

        Hauptwerte hauptwerte = daten.hauptwerte();
        // The multi-year values span the same from_year..to_year range that configured the data.
        Hauptwerte.mehrjue4hrigeHauptwerte jahreshauptwerte = hauptwerte.yearsRangeMainValues(vonJahr, bisJahr);

        // Absent values become 0.0, absent years become 1000 and absent NN/HH timestamps become
        // null, so the constructor always receives a value for every argument.
        Jahreshauptwerte result = new Jahreshauptwerte(
                format(jahreshauptwerte.jahreswert(Hauptwerte.Art.N).value().orElse(0.0), abflussOderWasserstand),
                jahreshauptwerte.jahreswert(Hauptwerte.Art.N).jahr().orElse(1000),
                format(jahreshauptwerte.jahreswert(Hauptwerte.Art.MN).value().orElse(0.0), abflussOderWasserstand),
                format(jahreshauptwerte.jahreswert(Hauptwerte.Art.M).value().orElse(0.0), abflussOderWasserstand),
                format(jahreshauptwerte.jahreswert(Hauptwerte.Art.MH).value().orElse(0.0), abflussOderWasserstand),
                format(jahreshauptwerte.jahreswert(Hauptwerte.Art.H).value().orElse(0.0), abflussOderWasserstand),
                jahreshauptwerte.jahreswert(Hauptwerte.Art.H).jahr().orElse(1000),
                format(hauptwerte.NN().value().orElse(0.0), abflussOderWasserstand),
                hauptwerte.NN().timestampedValue().map(TimestampedValue::timestamp).orElse(null),
                format(hauptwerte.HH().value().orElse(0.0), abflussOderWasserstand),
                hauptwerte.HH().timestampedValue().map(TimestampedValue::timestamp).orElse(null));

        return new HauptwerteJson(result);
    }

    /**
     * Rounds to a number of significant digits chosen by magnitude: 1 below 10, 2 from 10, 3 from
     * 100 and 4 from 1000, plus 4 more for parameter Q. For example, 1234.56 gets 4 digits and
     * becomes 1235.0, but with Q it gets 8 digits and stays 1234.56. Negative values always start
     * from 1 digit.
     */
    private double format(double wert, AbflussOderWasserstand abflussOderWasserstand) {
        int precision = 1;
        if (wert >= 10) {
            precision = 2;
        }
        if (wert >= 100) {
            precision = 3;
        }
        if (wert >= 1000) {
            precision = 4;
        }
        if (abflussOderWasserstand == AbflussOderWasserstand.Q) {
            precision += 4;
        }

        // new BigDecimal(double) keeps the exact binary value of the double. MathContext(int)
        // rounds HALF_UP, so with 2 digits 12.5 becomes 13.0.
        BigDecimal bd = new BigDecimal(wert);
        return bd.round(new MathContext(precision)).doubleValue();
    }
}
