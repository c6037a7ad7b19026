package android.fuelcloud.com

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The first commit records each resource id it was built with in `R$string.java`, `R$dimen.java`,
 * `R$drawable.java` and `R$id.java`; `res/values/public.xml` pins the same numbers. Every recorded
 * number must still resolve to its own name and type, or code that kept a number breaks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    @Test
    fun recordedIdsResolveToTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        val assignment = Regex("""R\$(\w+)\.(\w+) = (\d+);""")
        var checked = 0
        for (type in listOf("string", "dimen", "drawable", "id")) {
            val record = File("../src/main/java/android/fuelcloud/com/R\$$type.java").readText()
            for (match in assignment.findAll(record)) {
                val (recordType, name, id) = match.destructured
                assertEquals(type, recordType)
                assertEquals("$type/$name", "${resources.getResourceTypeName(id.toInt())}/${resources.getResourceEntryName(id.toInt())}")
                checked++
            }
        }
        assertEquals(636 + 77 + 169 + 1, checked)
    }
}
