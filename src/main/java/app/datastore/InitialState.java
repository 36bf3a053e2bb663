/*
 * StoreState that carries only the given version, passing null as the second argument.
 */
package app.datastore;

public final class InitialState extends StoreState {
  public InitialState(int version) {
    super(version, null);
  }
}
