/*
 * A stateless singleton: initialize may be called any number of times, and each call writes one
 * info line under Logger's default tag.
 */
package com.github.lanvotor.module

import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.utils.Logger

/**
 * Start hook for the override module (see ActivityAdBase); no module registers anything here, so
 * it only logs the mode the ads run in.
 */
object ModuleInitializer {

    fun initialize(reader: AdConfigReader) {
        Logger.info("modules initialized, test mode: " + reader.isTestMode())
    }
}
