/*
 * Turns the stage timings held by a launch data repository into an AppLaunchEvent. createEvent
 * returns null unless an ACTIVITY_START timing exists. Otherwise it sets the screen name and type
 * and, for "hot", "warm" or "cold", fills in startTime, duration and a string property map. The
 * property builders nest: warm adds its keys to hot's map, and cold adds to warm's. A cold event
 * therefore carries all six timing keys. Any other type string gives an event with only its name
 * and type set here.
 */
package com.instabug.apm.lifecycle

import com.instabug.apm.cache.model.AppLaunchEvent
import com.instabug.apm.model.AppLaunchStage
import com.instabug.apm.model.AppLaunchStage.ACTIVITY_CREATION
import com.instabug.apm.model.AppLaunchStage.ACTIVITY_START
import com.instabug.apm.model.AppLaunchStage.APP_CREATION
import com.instabug.apm.model.AppLaunchStageTiming

internal class AppLaunchEventCreatorImpl : AppLaunchEventCreator {
    override fun createEvent(
        screenName: String,
        type: String,
        appLaunchDataRepository: AppLaunchDataRepository
    ): AppLaunchEvent? {
        // The stages are read once into a map, so every later lookup sees the same set of timings.
        val launchStages = appLaunchDataRepository.getAppLaunchStages().toMap()

        // ACTIVITY_START is required for every launch type because it is the end anchor for all
        // three.
        launchStages[ACTIVITY_START]?.let {
            val appLaunchEvent = AppLaunchEvent().apply {
                this.screenName = screenName
                this.type = type
            }

            // The type strings must match exactly, so "Cold" matches no branch and still returns
            // an event.
            when (type) {
                "hot" -> setHotLaunchData(appLaunchEvent, launchStages, appLaunchDataRepository)
                "warm" -> setWarmLaunchData(appLaunchEvent, launchStages, appLaunchDataRepository)
                "cold" -> setColdLaunchData(appLaunchEvent, launchStages, appLaunchDataRepository)
            }
            return appLaunchEvent
        }
        return null
    }

    private fun buildHotLaunchProperties(
        launchStages: Map<AppLaunchStage, AppLaunchStageTiming>,
        appLaunchDataRepository: AppLaunchDataRepository
    ): HashMap<String, String> {
        val properties = HashMap<String, String>()
        launchStages[ACTIVITY_START].apply {
            // A missing stage records "0" for both keys rather than leaving them out.
            properties["ac_on_st_mus_st"] = (this?.startTime ?: 0L).toString()
            properties["ac_on_st_mus"] = (this?.duration ?: 0L).toString()
        }
        // "eal_mus" is added only when the repository reports isEalDisabled; otherwise the key is
        // absent.
        if (appLaunchDataRepository.isEalDisabled()) {
            properties["eal_mus"] = "0"
        }
        return properties
    }

    private fun buildWarmLaunchProperties(
        launchStages: Map<AppLaunchStage, AppLaunchStageTiming>,
        appLaunchDataRepository: AppLaunchDataRepository
    ): HashMap<String, String> {
        // Starts from hot's map, so a warm event also carries the ACTIVITY_START keys and possibly
        // "eal_mus".
        val properties = buildHotLaunchProperties(launchStages, appLaunchDataRepository)
        launchStages[ACTIVITY_CREATION].apply {
            properties["ac_on_c_mus_st"] = (this?.startTime ?: 0L).toString()
            properties["ac_on_c_mus"] = (this?.duration ?: 0L).toString()
        }
        return properties
    }

    private fun buildColdLaunchProperties(
        launchStages: Map<AppLaunchStage, AppLaunchStageTiming>,
        appLaunchDataRepository: AppLaunchDataRepository
    ): HashMap<String, String> {
        // Starts from warm's map, adding the APP_CREATION keys to those from ACTIVITY_CREATION and
        // ACTIVITY_START.
        val properties = buildWarmLaunchProperties(launchStages, appLaunchDataRepository)
        launchStages[APP_CREATION].apply {
            properties["ap_on_c_mus_st"] = (this?.startTime ?: 0L).toString()
            properties["ap_on_c_mus"] = (this?.duration ?: 0L).toString()
        }
        return properties
    }

    private fun setHotLaunchData(
        appLaunchEvent: AppLaunchEvent,
        launchStages: Map<AppLaunchStage, AppLaunchStageTiming>,
        appLaunchDataRepository: AppLaunchDataRepository
    ) {
        // Both anchors are ACTIVITY_START, so duration is that stage's own span: start 100 and end
        // 350 give 250.
        setLaunchTimes(
            appLaunchEvent,
            launchStages[ACTIVITY_START],
            launchStages[ACTIVITY_START]
        )
        appLaunchEvent.properties = buildHotLaunchProperties(launchStages, appLaunchDataRepository)
    }

    private fun setWarmLaunchData(
        appLaunchEvent: AppLaunchEvent,
        launchStages: Map<AppLaunchStage, AppLaunchStageTiming>,
        appLaunchDataRepository: AppLaunchDataRepository
    ) {
        // Measures from the start of ACTIVITY_CREATION to the end of ACTIVITY_START: creation
        // start 1000 and start end 1800 give 800.
        setLaunchTimes(
            appLaunchEvent,
            launchStages[ACTIVITY_CREATION],
            launchStages[ACTIVITY_START]
        )
        appLaunchEvent.properties = buildWarmLaunchProperties(launchStages, appLaunchDataRepository)
    }

    private fun setColdLaunchData(
        appLaunchEvent: AppLaunchEvent,
        launchStages: Map<AppLaunchStage, AppLaunchStageTiming>,
        appLaunchDataRepository: AppLaunchDataRepository
    ) {
        // Measures from the start of APP_CREATION to the end of ACTIVITY_START, the widest window
        // of the three.
        setLaunchTimes(
            appLaunchEvent,
            launchStages[APP_CREATION],
            launchStages[ACTIVITY_START]
        )
        appLaunchEvent.properties = buildColdLaunchProperties(launchStages, appLaunchDataRepository)
    }

    /**
     * A common implementation for setting startTime and duration for any type of launch.
     * The only thing that changes between launches `startTime` anchor.
     */
    private fun setLaunchTimes(
        appLaunchEvent: AppLaunchEvent,
        startTimingAnchor: AppLaunchStageTiming?,
        endTimingAnchor: AppLaunchStageTiming?
    ) {
        // If either anchor is missing, startTime and duration are not set here, though the caller
        // still fills in the properties.
        if (startTimingAnchor != null && endTimingAnchor != null) {
            appLaunchEvent.startTime = startTimingAnchor.startTime
            appLaunchEvent.duration = endTimingAnchor.endTime - startTimingAnchor.startTime
        }
    }
}
