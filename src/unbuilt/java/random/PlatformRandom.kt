/*
 * Feeds AbstractRandom the Random held by a PlatformRandomStorage that each instance creates.
 */
package random

import java.util.Random

internal class PlatformRandom : AbstractRandom() {
    private val implStorage = PlatformRandomStorage()

    override fun getRandom(): Random = implStorage.get()
}
