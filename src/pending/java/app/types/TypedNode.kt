/*
 * Joins Node and Source over one result type R.
 */
package app.types

import core.Source

interface TypedNode<R> : Node<R>, Source<R>
