/*
 * Stand-in for the AppBrain SDK's cmn.p, which no registry serves: receives a loaded object.
 */
package cmn;

public interface p {

	void a(Object o);
}
