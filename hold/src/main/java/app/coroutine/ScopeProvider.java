/*
 * Exposes a Scope through a single getter; implementations choose which one.
 */
package app.coroutine;

import scope.Scope;

public interface ScopeProvider {
  Scope getScope();
}
