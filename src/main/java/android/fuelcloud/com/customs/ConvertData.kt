/*
 * Helpers that join and split pipe-delimited answer strings, and that rebrand display text by
 * replacing words without regard to case.
 */
package android.fuelcloud.com.customs

import org.json.JSONException

fun ArrayList<String>.arrayStringToStringAnswer():String{
    if(this.isEmpty())
        return ""
    var ans = ""
    this.forEach {
        // An empty first item is dropped: ["", "b"] yields "b", while ["a", "b", "c"] yields
        // "a|b|c".
        ans = if(ans.isEmpty())
            it
        else
            "$ans|$it"
    }
    return ans
}
fun String.stringAnswerToArrayString():ArrayList<String>{
    if(this.isEmpty())
        return ArrayList()
    try {
        // Empty fields are kept: "a||b" splits to ["a", "", "b"].
        val it =  this.split("|")
        return ArrayList(it)
    }catch (err:JSONException){
        err.printStackTrace()
    }
    return ArrayList()
}

fun String.textToFillRite():String{
    if(!this.contains("FuelCloud",true))
        return this
    var newString = this.replace("FuelCloud","Fill-Rite",true)
    return newString
}

fun String.textToFillRiteDevice():String{
    // Only these words trigger the replacements, so text that contains just "CB20" is returned
    // unchanged.
    if(this.contains("CloudBox",true) || this.contains("CloudLink",true) || this.contains("Cloudbox",true)   ) {
        // The plural is replaced first: "CloudBoxes" becomes "NXFM100s", while replacing
        // "CloudBox" first would give "NXFM100es".
        var newString = this.replace("CloudBoxes", "NXFM100s",true)
            .replace("CloudBox", "NXFM100",true)
            .replace("CloudLink", "NXFM150",true)
            .replace("CloudBoxes", "NXFM100",true)
            .replace("CB20", "NXFM100",true)
            .replace("Cloudbox", "NXFM100", false)
        return newString
    }
    return this
}
