/*
 * Renders a yearbook page for one station as a PDF. It reads the mandatory station, year range,
 * parameter and user_id, plus the optional modus (default analog), year and nhn. From these it
 * builds a configuration that includes the user and a Jahrbuchseite over the repository. If the
 * render model reports UnzureichendeDatenlage, an error page is returned as the view instead of
 * failing the request.
 */
package luwa.marlin.ship_library.http.handler;

import java.util.Arrays;
import java.util.Optional;

import javax.sql.DataSource;

import luwa.marlin.ship_library.http.OutputHandler;
import luwa.marlin.ship_library.model.AbflussOderWasserstand;
import luwa.marlin.ship_library.model.JahrbuchModus;
import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.JahrbuchseitenConfiguration;
import luwa.marlin.ship_library.repository.DatenRepository;
import luwa.marlin.ship_library.util.UnzureichendeDatenlage;
import luwa.marlin.ship_library.view.JahrbuchseiteRenderModel;
import luwa.marlin.ship_library.view.pdf.JahrbuchseitePDF;
import luwa.marlin.ship_library.view.text.PDFErrorPage;
import luwa.marlin.wasserstand.WasserstandBezugshuf6he;
import luwa.marlin.web.OutputView;
import luwa.marlin.web.Parameters;

public class JahrbuchseiteHandler extends OutputHandler {

    public JahrbuchseiteHandler(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    protected Iterable<String> mandatoryParams() {
        // user_id is the one mandatory parameter beyond those of the main values handler, and it
        // becomes the configuration's user.
        return Arrays.asList("station", "from_year", "to_year", "parameter", "user_id");
    }

    @Override
    protected OutputView createView(Parameters params, DatenRepository datenRepository) throws Exception {
        long messstellenNummer = params.mandatoryLong("station");
        int vonJahr = params.mandatoryInt("from_year");
        int bisJahr = params.mandatoryInt("to_year");
        AbflussOderWasserstand abflussOderWasserstand = AbflussOderWasserstand.fromString(params.mandatoryString("parameter"));
        long benutzerId = params.mandatoryLong("user_id");

        JahrbuchModus modus = params.optionalString("modus").flatMap(JahrbuchModus::fromKey).orElse(JahrbuchModus.analog);
        Optional<Integer> jahr = params.optionalInt("year");
        // The reference height is kept in a local because the error branch also needs it to tell
        // the error page which height was chosen.
        WasserstandBezugshuf6he wasserstandBezugshöhe = WasserstandBezugshuf6he.NHNIfTrue(params.optionalBoolean("nhn"));

        JahrbuchseitenConfiguration config = new JahrbuchseitenConfiguration(
                messstellenNummer,
                Optional.of(benutzerId),
                vonJahr,
                bisJahr,
                abflussOderWasserstand,
                modus,
                jahr,
                wasserstandBezugshöhe
        );

        Jahrbuchseite jahrbuchseite = new Jahrbuchseite(config, datenRepository);

        // Only the render model and PDF construction are guarded. The Jahrbuchseite above is built
        // outside the try, so any exception it throws propagates unchanged.
        try {
            return new JahrbuchseitePDF(new JahrbuchseiteRenderModel(jahrbuchseite));
        } catch (UnzureichendeDatenlage unzureichendeDatenlage) {
            // The error page receives the exception and a flag that is true only when
            // MeterÜberNHNnachHS170 was chosen.
            return new PDFErrorPage(unzureichendeDatenlage, wasserstandBezugshöhe == WasserstandBezugshuf6he.MeterÜberNHNnachHS170);
        }
    }
}
