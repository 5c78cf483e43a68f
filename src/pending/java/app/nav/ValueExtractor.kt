/*
 * Function object that returns the b value of each q_2 passed in.
 */
package app.nav

import app.nav.q_2

object ValueExtractor : (q_2) -> Any? {
    override fun invoke(item: q_2): Any? = item.b
}
