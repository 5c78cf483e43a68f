/*
 * Declares a value node whose next() yields typed step nodes.
 */
package app.types

import y8.p_2

interface Builder<D, E, V> : ValueType<V>, p_2<D, E, V> {
    fun next(): Step<D, E, V>

    interface Step<D, E, V> : TypedNode<Any>, p_2<D, E, V>
}
