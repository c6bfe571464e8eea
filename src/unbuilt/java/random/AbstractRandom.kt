/*
 * Implements both Random2 methods by delegating to the java.util.Random that getRandom supplies.
 */
package random

import java.util.Random

internal abstract class AbstractRandom : Random2() {
    public override fun nextInt2(): Int = getRandom().nextInt()
    public override fun nextIntBounded(bound: Int): Int = getRandom().nextInt(bound)
    abstract fun getRandom(): Random
}
