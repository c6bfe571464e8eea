/*
 * Defines a two-method integer source. Its companion object can be used as Random2 itself and
 * forwards both calls to a default instance, which is created when the companion initializes.
 */
package random

import java.io.Serializable

public abstract class Random2 {

    public abstract fun nextInt2(): Int

    public abstract fun nextIntBounded(bound: Int): Int

    public companion object Default : Random2(), Serializable {
        private val defaultRandom: Random2 = u5.b_2.a.b()

        override fun nextInt2(): Int {
            return defaultRandom.nextInt2()
        }

        override fun nextIntBounded(bound: Int): Int {
            return defaultRandom.nextIntBounded(bound)
        }
    }
}
