/*
 * Two-call contract for components that load and persist their state.
 */
package unnamed;

public interface Manager {
    void load();

    void save();
}
