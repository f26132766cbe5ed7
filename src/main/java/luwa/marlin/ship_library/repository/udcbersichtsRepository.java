/*
 * Declares three parameterless overview queries, each returning its own model, reachable through
 * DatenRepository.übersicht(). None of them declares a checked exception.
 */
package luwa.marlin.ship_library.repository;

import luwa.marlin.ship_library.model.uebersicht.PegelMitNue4chsterPegelschauModel;
import luwa.marlin.ship_library.model.uebersicht.PegelMitUngufcltigerWQBeziehungModel;
import luwa.marlin.ship_library.model.uebersicht.ProjektHWGKAbgleichModel;

public interface udcbersichtsRepository {

	ProjektHWGKAbgleichModel projektHWGKAbgleich();

	PegelMitUngufcltigerWQBeziehungModel pegelMitUngültigerWQBeziehung();

	PegelMitNue4chsterPegelschauModel pegelMitNächsterPegelschau();

}
