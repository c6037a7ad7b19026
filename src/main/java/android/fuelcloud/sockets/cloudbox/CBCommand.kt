/*
 * Represents one outgoing cloud-box command, whose text is commandString followed by mData, and
 * decides whether a text reply answers it. Replies are matched by prefix: a reply that starts with
 * the whole commandString is accepted, and otherwise the command's own prefix picks which reply
 * prefixes count. Pump-volume replies to start_pump are also checked in their JSON body for the
 * pump status. needWaitFullResponse tells the caller that a multi-part reply's JSON body does not
 * parse yet, so more data should be read before it is handled.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.sockets.models.CommandEntity
import android.fuelcloud.utils.DebugLog
import org.json.JSONObject

class CBCommand : CommandEntity() {
    var mTankOffset: Int? = 0
    var commandString: String? = null
    var mData: String? = ""
    var byteToSend: ByteArray? = null
    var mDeviceID:String?=null
    var waitResponse=true
    /**
     * When true, any non-empty reply to get_pump_volume or get_transaction is accepted without a
     * prefix check.
     */
    var checkDataAvailable=true

    public fun checkResponse(response:String):Boolean{
        DebugLog.e("Response From CB: Offset:$mTankOffset ||Command:$commandString||responseData:$response")
        // An empty reply never matches.
        if(response.isEmpty()) return false
        // A null commandString is compared as "", which every non-empty reply starts with.
        if (response.startsWith(commandString?:"")){
            return true
        }
        if(commandString?.startsWith("remove_transaction") == true){
            return response.startsWith("remove_transaction")
        }

        if(commandString?.startsWith("get_tank_info") == true){
            return response.startsWith("tank_info")
        }

        if(commandString?.startsWith("auth_request") == true){
            return response.startsWith("auth_request") || response.startsWith("encryption")
        }

        if(commandString?.startsWith("set_tank_info") == true){
            return response.startsWith("set_tank_info") || response.startsWith("tank_info")
        }

        if(commandString?.startsWith("auth_request") == true){
            return response.startsWith("auth_request") || response.startsWith("encryption")
        }

        // For start_pump, a pump_transaction reply is accepted directly, and pump_volume or
        // get_pump_volume replies are accepted only while the pump is not off.
        if(commandString?.startsWith("start_pump") == true){
            if(response.startsWith("pump_transaction") || response.startsWith("pump_volume") || response.startsWith("get_pump_volume")){
                if(response.startsWith("pump_volume") || response.startsWith("get_pump_volume")){
                    var result=true
                    try {
                        // The JSON body is taken after the first ':', and if it fails to parse,
                        // result stays true.
                        val jsonObject=JSONObject(response.substringAfter(":"))
                        if(jsonObject.has("result")){
                            // The status is read from a nested "result" object when present, so
                            // {"result":{"pump_status":"pump_on"}} gives true, and a missing
                            // status counts as "pump_off".
                            result= jsonObject.optJSONObject("result")?.optString("pump_status")?:"pump_off"!="pump_off"
                        } else{
                            result=jsonObject.optString("pump_status")!="pump_off"
                        }
                    }
                    catch (e:Exception){
                        e.printStackTrace()
                    }
                    return result
                }
                return true

            }
            else{
                return false
            }
        }

        if(commandString?.startsWith("get_device_info") == true || commandString?.startsWith("set_device_info") == true){
            return response.startsWith("device_info") || response.startsWith("set_device_info")
        }

        // With checkDataAvailable false and no matching prefix, control falls through the later
        // checks and ends at false.
        if(commandString?.startsWith("get_pump_volume") == true || commandString?.startsWith("get_transaction") == true){
            if(checkDataAvailable)return true
            else{
                if(response.startsWith("pump_volume")||response.startsWith("final_pump_volume")||response.startsWith("get_transaction")){
                    return true
                }
            }
        }

        if(commandString?.startsWith("get_error") == true){
            return response.startsWith("get_all_errors")
        }
        if(commandString?.startsWith("get_tank_info") == true){
            return response.startsWith("tank_info")
        }
        if(commandString?.startsWith("end_pump") == true){
            return response.startsWith("final_pump_volume")||response.startsWith("pump_end")||response.startsWith("end_pump")
        }
        if(commandString?.startsWith("get_error") == true){
            return response.startsWith("get_all_errors")
        }
        if(commandString?.startsWith("start_upgrade") == true){
            return response.startsWith("start_upgrade")
        }
        if(commandString?.startsWith("get_upgrade_status") == true){
            return response.startsWith("get_upgrade_status")
        }
        return false
    }

    fun getCommandData():String{
        return "$commandString${mData?:""}"
    }

    /**
     * Returns true only for the listed multi-part prefixes when the text after the first ':' is
     * not yet valid JSON, such as "get_all_errors:{\"a\":1"; complete JSON or any other prefix
     * gives false.
     */
    public fun needWaitFullResponse(responseData:String?):Boolean{
        var result=false
        if(!responseData.isNullOrEmpty()){
            if(responseData.startsWith("get_all_errors") || responseData.startsWith("get_all_transactions") || responseData.startsWith("get_transaction") || responseData.startsWith("final_pump_volume")) {
                try {
                    JSONObject(responseData.substringAfter(":"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    result= true
                }
            }
        }
        return result
    }
    fun getCommandInfo():String{
        return "Offset:$mTankOffset ||Data:${getCommandData()}"
    }

    /**
     * True only when commandString is exactly "reset" and mData contains "type", ignoring case, or
     * is longer than four characters.
     */
    fun isResetCb2():Boolean{
        if(commandString == "reset"){
            if(mData?.contains("type",true)==true){
                return true
            }
        }
        if (commandString=="reset"){
            if((mData?.length?:0)>4){
                return true
            }
        }
        return false
    }
}
