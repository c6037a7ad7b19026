/*
 * Exposes one attribute resource id constant named for the RecyclerView style.
 */
package androidx.recyclerview;

public abstract class R$attr {
  public static int recyclerViewStyle=0x7f040433;
}
