package app.net.call;

/**
 * Defines a NONE object that doesn't hold anything.
 */
public interface NoneHolder {

	/**
	 * INSTANCE is a NoneInstance, not a NoneHolder; use NONE for a holder.
	 */
	NoneInstance INSTANCE = NoneInstance.INSTANCE;

	NoneHolder NONE = new NoneHolder() {};

	final class NoneInstance {
		static final NoneInstance INSTANCE = new NoneInstance();

		private NoneInstance() {}
	}
}
