/*
 * Holds one integer handle, assigned once when the class initializes.
 */
package android.fuelcloud.com;

public abstract class R$id
{
    public static int view_content_report;
    
    static {
        R$id.view_content_report = 2131362742;
    }
}
