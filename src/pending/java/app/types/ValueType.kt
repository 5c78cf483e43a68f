/*
 * A Node parameterised by the value type V.
 */
package app.types

interface ValueType<V> : Node<V>
