/*
 * Serves HTML overview pages chosen by the mandatory typ parameter. Each constant of the nested
 * enum carries the key it is requested by and builds its own view. Three constants read rows from
 * the overview repository obtained from the DatenRepository. The other five build a
 * Sonstigeudcbersicht from a fixed title, a fixed path and the request's auth_token. createView
 * maps the key to a constant and throws IllegalArgumentException for unknown keys, which
 * propagates out of handleRequest instead of producing the 400 response used for missing
 * parameters.
 */
package luwa.marlin.ship_library.http.handler;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.sql.DataSource;

import luwa.marlin.ship_library.http.OutputHandler;
import luwa.marlin.ship_library.repository.DatenRepository;
import luwa.marlin.ship_library.repository.udcbersichtsRepository;
import luwa.marlin.ship_library.view.html.uebersicht.PegelMitNue4chsterPegelschau;
import luwa.marlin.ship_library.view.html.uebersicht.PegelMitUngufcltigerWQBeziehung;
import luwa.marlin.ship_library.view.html.uebersicht.ProjektHWGKAbgleich;
import luwa.marlin.ship_library.view.html.uebersicht.Sonstigeudcbersicht;
import luwa.marlin.web.OutputView;
import luwa.marlin.web.Parameters;

public class udcbersichtHandler extends OutputHandler {
    private static final String paramTyp = "typ";

    /**
     * Each key currently equals its constant's name. Lookup goes through key rather than name(),
     * so a constant can be renamed without changing the URL value as long as its key string stays.
     */
    private enum udcbersichtsTyp {
        hwgkAbgleich("hwgkAbgleich") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new ProjektHWGKAbgleich(repository.projektHWGKAbgleich());
            }
        },
        ungueltigeWQBeziehung("ungueltigeWQBeziehung") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new PegelMitUngufcltigerWQBeziehung(repository.pegelMitUngültigerWQBeziehung());
            }
        },
        naechstePegelschau("naechstePegelschau") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new PegelMitNue4chsterPegelschau(repository.pegelMitNächsterPegelschau());
            }
        },
        /**
         * From here on, constants ignore the repository and pass only a title, a path and the
         * token.
         */
        offeneMassnahmen("offeneMassnahmen") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new Sonstigeudcbersicht("Übersicht über alle Pegel mit offenen Maßnahmen",
                        "core/report/with_open_measures", authToken);
            }
        },
        aktiveWorkflows("aktiveWorkflows") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new Sonstigeudcbersicht("Übersicht über alle Pegel mit aktiven Workflows",
                        "core/report/with_active_workflows", authToken);
            }
        },
        ruecklaeufeDatenpruefungen("ruecklaeufeDatenpruefungen") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new Sonstigeudcbersicht("Übersicht der Rückläufe der RP-Datenprüfungen",
                        "core/return_for_data_checks", authToken);
            }
        },
        abweichungenRegel("abweichungenRegel") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new Sonstigeudcbersicht("Übersicht über alle Pegel mit Abweichungen von der Regel",
                        "core/report/with_anomalies", authToken);
            }
        },
        tabelleGeraeteinspektion("tabelleGeraeteinspektion") {
            @Override
            public OutputView htmlView(udcbersichtsRepository repository, String authToken) {
                return new Sonstigeudcbersicht("Tabelle für Geräteinspektion",
                        "core/device_inspection_sheet", authToken);
            }
        };

        /**
         * The value a request must give in typ to select this constant.
         */
        private final String key;

        udcbersichtsTyp(String key) {
            this.key = key;
        }

        public String key() {
            return this.key;
        }

        public abstract OutputView htmlView(udcbersichtsRepository repository, String authToken);

        /**
         * Scans the constants in declaration order and returns the first whose key equals the
         * argument. Matching is case-sensitive, so "HWGKABGLEICH" finds nothing, and null matches
         * no constant, giving empty.
         */
        public static Optional<udcbersichtsTyp> ausKey(String key) {
            for (udcbersichtsTyp typ : values()) {
                if (Objects.equals(typ.key(), key)) {
                    return Optional.of(typ);
                }
            }
            return Optional.empty();
        }
    }

    public udcbersichtHandler(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    protected Iterable<String> mandatoryParams() {
        // Only typ is checked up front; auth_token is optional and an unknown typ value is
        // rejected later in createView.
        return List.of(paramTyp);
    }

    @Override
    protected OutputView createView(Parameters params, DatenRepository datenRepository) {
        String typString = params.mandatoryString(paramTyp);
        Optional<udcbersichtsTyp> typ = udcbersichtsTyp.ausKey(typString);
        // A missing auth_token becomes an empty string, so every view always receives a non-null
        // token.
        String authToken = params.optionalString("auth_token").orElse("");

        // übersicht() is only called when the key matched, because map skips its function on an
        // empty Optional.
        return typ.map(it -> it.htmlView(datenRepository.übersicht(), authToken))
                .orElseThrow(() -> new IllegalArgumentException("Unbekannter Übersichts-Typ: " + typString));
    }

}
