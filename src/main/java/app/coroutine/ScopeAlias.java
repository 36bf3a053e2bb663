/*
 * Subtype of Processor that adds no methods of its own.
 */
package app.coroutine;

public interface ScopeAlias extends Processor {}
