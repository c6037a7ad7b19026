/*
 * Room row for the register table, also mapped from JSON by the Gson names, holding connection
 * settings: type, node, port, IP, Wi-Fi SSID, an encrypted password and the security type.
 * RelayEntity reaches it through tankEntity?.register to get an LCR relay's Wi-Fi name and
 * password, and autoId left at 0 lets Room assign a new id on insert.
 */
package android.fuelcloud.databases

import android.content.Context
import android.fuelcloud.utils.AES256Util
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "register")
class RegisterEntity : Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "autoId_register")
    var autoId: Long = 0

    @SerializedName("connection_type")
    @ColumnInfo(name = "connection_type")
    var connectionType: Int = 0

    @SerializedName("node")
    @ColumnInfo(name = "node_register")
    var node: Int = 0

    @SerializedName("port")
    @ColumnInfo(name = "port_register")
    var port: Int = 0

    @SerializedName("ip")
    @ColumnInfo(name = "ip_register")
    var ip: String = ""

    @SerializedName("ssID")
    @ColumnInfo(name = "ssID_register")
    var ssID: String = ""

    @SerializedName("password")
    @ColumnInfo(name = "password_register")
    var password: String = ""

    @SerializedName("security_type")
    @ColumnInfo(name = "security_type_register")
    var securityType: String = ""

    /**
     * A stored empty password returns an empty string without calling decrypt; anything else is
     * passed to AES256Util.decrypt, whose result may be null.
     */
    fun getLCRPassword(context: Context?): String? {
        if (password.isEmpty()) return ""
        return AES256Util.decrypt(password)
    }
}
