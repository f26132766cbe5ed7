package luwa.marlin.ship_library.tool.extremwerte;

import java.nio.file.Path;

/**
 * Settings of the HVZ export: the reference period in hydrological years and the output folder.
 */
public record Konfiguration(int referenzZeitraumJahrVon, int referenzZeitraumJahrBis, Path ausgabeverzeichnis) {
}
