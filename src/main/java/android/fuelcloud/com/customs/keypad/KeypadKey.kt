package android.fuelcloud.com.customs.keypad

/**
 * The keys of the PIN/SMS keypad. value is what a key types (and the spoken label of icon keys);
 * the view models append it, except "x", which they read as delete. letters are the phone-pad
 * letters drawn under a digit; null draws none.
 */
enum class Keypad(val value: String, val letters: String? = null) {
    Key1("1"),
    Key2("2", "ABC"),
    Key3("3", "DEF"),
    Key4("4", "GHI"),
    Key5("5", "JKL"),
    Key6("6", "MNO"),
    Key7("7", "PQRS"),
    Key8("8", "TUV"),
    Key9("9", "WXYZ"),
    Key0("0", "+"),
    KeyDelete("x"),
    KeyBio("bio"),
}
