/*
 * Bundles a sort type with the selected company, device, product and site items; countFilter
 * totals all four lists.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.data

data class FilterData(
    val sortType: Int,
    val arrayCompany: ArrayList<FilterItem>,
    val arrayDevice: ArrayList<FilterItem>,
    val arrayProduct: ArrayList<FilterItem>,
    val arraySite: ArrayList<FilterItem>
) {

    val countFilter: Int get() = arrayCompany.size + arraySite.size + arrayDevice.size + arrayProduct.size
}
