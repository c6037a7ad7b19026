/*
 * Holds named integer handles as public static int fields and fills each one in a single static
 * initializer, so the class acts purely as a lookup table of numbers that other code reads by
 * field name. The first read of any field from another class triggers class initialization, which
 * runs the static block once, so such a read sees the assigned number and not the default 0. The
 * fields are not final, so they are not compile-time constants. Other classes read them at run
 * time instead of inlining them, and they cannot appear as case labels in a switch.
 */
package android.fuelcloud.com;

/**
 * Declared abstract and holding only static members, so no instance is ever needed. Callers reach
 * every value through the class name.
 */
public abstract class R$dimen
{
    /**
     * The _Nsdp fields are declared in text order of their names, so _10sdp comes before _1sdp.
     * The static block assigns them in numeric order instead. The mismatch is harmless because no
     * assignment reads another field.
     */
    public static int _10sdp;
    public static int _11sdp;
    public static int _12sdp;
    public static int _14sdp;
    public static int _16sdp;
    public static int _18sdp;
    public static int _1sdp;
    public static int _20sdp;
    public static int _22sdp;
    public static int _23sdp;
    public static int _24sdp;
    public static int _25sdp;
    public static int _26sdp;
    public static int _27sdp;
    public static int _28sdp;
    public static int _29sdp;
    public static int _2sdp;
    public static int _30sdp;
    public static int _32sdp;
    public static int _33sdp;
    public static int _35sdp;
    public static int _36sdp;
    public static int _38sdp;
    public static int _3sdp;
    public static int _40sdp;
    public static int _42sdp;
    public static int _44sdp;
    public static int _46sdp;
    public static int _48sdp;
    public static int _4sdp;
    public static int _50sdp;
    public static int _51sdp;
    public static int _52sdp;
    public static int _54sdp;
    public static int _55sdp;
    public static int _56sdp;
    public static int _5sdp;
    public static int _60sdp;
    public static int _63sdp;
    public static int _64sdp;
    public static int _6sdp;
    public static int _70sdp;
    public static int _72sdp;
    public static int _80sdp;
    public static int _81sdp;
    public static int _86sdp;
    public static int _88sdp;
    public static int _8sdp;
    public static int _96sdp;
    public static int _9sdp;
    /**
     * The s..sp fields form a second group. Their numbers run from 2131166376 for s10sp to
     * 2131166608 for s48sp, which is above every _Nsdp value, matching the fact that '_' sorts
     * before 's' as a character.
     */
    public static int s10sp;
    public static int s12sp;
    public static int s13sp;
    public static int s14sp;
    public static int s16sp;
    public static int s18sp;
    public static int s20sp;
    public static int s22sp;
    public static int s24sp;
    public static int s30sp;
    public static int s48sp;
    /**
     * These fields are declared after the s..sp group, yet their numbers are among the lowest
     * here, for example 2131165185 for _100sdp. Position in the declaration list carries no
     * meaning.
     */
    public static int _100sdp;
    public static int _104sdp;
    public static int _105sdp;
    public static int _108sdp;
    public static int _112sdp;
    public static int _113sdp;
    public static int _120sdp;
    public static int _136sdp;
    public static int _140sdp;
    public static int _144sdp;
    public static int _148sdp;
    public static int _150sdp;
    public static int _168sdp;
    public static int _178sdp;
    public static int _200sdp;
    public static int _240sdp;
    
    static {
        // Runs once, during class initialization, and until it finishes every field holds 0. Each
        // statement stores a literal into one field and reads nothing, so the order of statements
        // affects no result. Because the fields are not final, a number changed here reaches other
        // classes without recompiling them.
        R$dimen._1sdp = 2131165295;
        R$dimen._2sdp = 2131165406;
        R$dimen._3sdp = 2131165418;
        R$dimen._4sdp = 2131165429;
        R$dimen._5sdp = 2131165440;
        R$dimen._6sdp = 2131165451;
        R$dimen._8sdp = 2131165473;
        R$dimen._9sdp = 2131165484;
        // Values rise as the names sort as text, not by their numeric part: _100sdp is 2131165185,
        // _10sdp is 2131165195 and _11sdp is 2131165206. Since that rise is strict across all
        // _Nsdp names, no two fields share a number.
        R$dimen._10sdp = 2131165195;
        R$dimen._11sdp = 2131165206;
        R$dimen._12sdp = 2131165217;
        R$dimen._14sdp = 2131165239;
        R$dimen._16sdp = 2131165261;
        R$dimen._18sdp = 2131165283;
        R$dimen._20sdp = 2131165306;
        R$dimen._22sdp = 2131165328;
        R$dimen._23sdp = 2131165339;
        R$dimen._24sdp = 2131165350;
        R$dimen._25sdp = 2131165361;
        R$dimen._26sdp = 2131165372;
        R$dimen._27sdp = 2131165383;
        R$dimen._28sdp = 2131165394;
        R$dimen._29sdp = 2131165405;
        R$dimen._30sdp = 2131165408;
        R$dimen._32sdp = 2131165410;
        R$dimen._33sdp = 2131165411;
        R$dimen._35sdp = 2131165413;
        R$dimen._36sdp = 2131165414;
        R$dimen._38sdp = 2131165416;
        R$dimen._40sdp = 2131165419;
        R$dimen._42sdp = 2131165421;
        R$dimen._44sdp = 2131165423;
        R$dimen._46sdp = 2131165425;
        R$dimen._48sdp = 2131165427;
        R$dimen._50sdp = 2131165430;
        R$dimen._51sdp = 2131165431;
        R$dimen._52sdp = 2131165432;
        R$dimen._54sdp = 2131165434;
        R$dimen._55sdp = 2131165435;
        R$dimen._56sdp = 2131165436;
        R$dimen._60sdp = 2131165441;
        R$dimen._63sdp = 2131165444;
        R$dimen._64sdp = 2131165445;
        R$dimen._70sdp = 2131165452;
        R$dimen._72sdp = 2131165454;
        R$dimen._80sdp = 2131165463;
        R$dimen._81sdp = 2131165464;
        R$dimen._86sdp = 2131165469;
        R$dimen._88sdp = 2131165471;
        R$dimen._96sdp = 2131165480;
        // The three-digit names fall between the shorter ones in that text order. For example,
        // _104sdp (2131165189) sits below _10sdp (2131165195), and _240sdp (2131165340) sits
        // between _23sdp (2131165339) and _24sdp (2131165350).
        R$dimen._100sdp = 2131165185;
        R$dimen._104sdp = 2131165189;
        R$dimen._105sdp = 2131165190;
        R$dimen._108sdp = 2131165193;
        R$dimen._112sdp = 2131165198;
        R$dimen._113sdp = 2131165199;
        R$dimen._120sdp = 2131165207;
        R$dimen._136sdp = 2131165224;
        R$dimen._140sdp = 2131165229;
        R$dimen._144sdp = 2131165233;
        R$dimen._148sdp = 2131165237;
        R$dimen._150sdp = 2131165240;
        R$dimen._168sdp = 2131165259;
        R$dimen._178sdp = 2131165270;
        R$dimen._200sdp = 2131165296;
        R$dimen._240sdp = 2131165340;
        // The s..sp values also rise strictly, from s10sp up to s48sp, so each handle in this
        // class maps back to exactly one field when compared with ==.
        R$dimen.s10sp = 2131166376;
        R$dimen.s12sp = 2131166398;
        R$dimen.s13sp = 2131166409;
        R$dimen.s14sp = 2131166420;
        R$dimen.s16sp = 2131166442;
        R$dimen.s18sp = 2131166464;
        R$dimen.s20sp = 2131166487;
        R$dimen.s22sp = 2131166509;
        R$dimen.s24sp = 2131166531;
        R$dimen.s30sp = 2131166589;
        R$dimen.s48sp = 2131166608;
    }
}
