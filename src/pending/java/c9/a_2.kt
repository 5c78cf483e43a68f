/*
 * Overrides b() to return ThreadLocalRandom.current(), which is tied to the calling thread.
 */
package c9

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class a_2 : b9.a_2() {
    override fun b(): Random = ThreadLocalRandom.current()
}
