/*
 * Holds styleable attribute groups as arrays of attribute resource ids, with named index constants
 * for the RecyclerView group. Each constant gives a position in its array, so reading an attribute
 * value means using the constant as an index into the matching array.
 */
package androidx.recyclerview;

public abstract class R$styleable {
  public static int[] ColorStateListItem={
      0x010101a5, 0x0101031f, 0x01010647, 0x7f040031,
      0x7f0402e6
  };
  public static int[] FontFamily={
      0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219,
      0x7f04021a, 0x7f04021b, 0x7f04021c
  };
  public static int[] FontFamilyFont={
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f040214, 0x7f04021d, 0x7f04021e,
      0x7f04021f, 0x7f04056c
  };
  public static int[] GradientColor={
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
  };
  public static int[] GradientColorItem={
      0x010101a5, 0x01010514
  };
  /**
   * The RecyclerView_* constants below are zero-based positions in this twelve-element array,
   * covering 0 through 11, so reordering or inserting entries here would shift the attribute each
   * constant selects.
   */
  public static int[] RecyclerView={
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401ea,
      0x7f0401eb, 0x7f0401ec, 0x7f0401ed, 0x7f0401ee,
      0x7f0402f5, 0x7f04043a, 0x7f040477, 0x7f040486
  };
  /**
   * For example, RecyclerView_android_clipToPadding is 1, so it selects the second entry of
   * RecyclerView; the constants are listed by name, not by index order.
   */
  public static int RecyclerView_android_clipToPadding=1;
  public static int RecyclerView_android_descendantFocusability=2;
  public static int RecyclerView_android_orientation=0;
  public static int RecyclerView_fastScrollEnabled=3;
  public static int RecyclerView_fastScrollHorizontalThumbDrawable=4;
  public static int RecyclerView_fastScrollHorizontalTrackDrawable=5;
  public static int RecyclerView_fastScrollVerticalThumbDrawable=6;
  public static int RecyclerView_fastScrollVerticalTrackDrawable=7;
  public static int RecyclerView_layoutManager=8;
  public static int RecyclerView_reverseLayout=9;
  public static int RecyclerView_spanCount=10;
  public static int RecyclerView_stackFromEnd=11;
}
