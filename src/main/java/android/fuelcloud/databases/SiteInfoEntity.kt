package android.fuelcloud.databases

import java.io.Serializable

/** Site information a device hands back on connect. Only passed through; no member is read. */
class SiteInfoEntity : Serializable
