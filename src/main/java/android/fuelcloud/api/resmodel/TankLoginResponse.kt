/*
 * Holds the reply to a tank login: session name, id and token, the tank, driver and network as
 * database entity types, and fuel timer and server UTC timestamp values.
 */
package android.fuelcloud.api.resmodel

import android.fuelcloud.databases.NetworkEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle absent keys; only network and miniVersionOS
 * carry Kotlin defaults, null and "0".
 */
data class TankLoginResponse(
  @SerializedName("sessid")
  val sessid: String?,

  @SerializedName("session_name")
  val sessionName: String?,

  @SerializedName("token")
  val token: String?,

  @SerializedName("tank")
  val tankEntity: TankEntity?,

  @SerializedName("driver")
  val userEntity: UserEntity?,

  @SerializedName("fuel_timer")
  val fuelTimer: Long?,

  @SerializedName("current_date_utc_timestamp")
  val currentDateUtcTimestamp: Long?,

  @SerializedName("network")
  val network: NetworkEntity? = null,

  @SerializedName("mini_version_os")
  val miniVersionOS: String? = "0",
)
