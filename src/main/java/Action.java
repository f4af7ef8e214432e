/**
 * Single no-argument callback, run here by the wrapper menu commands that hold one.
 */
public interface Action {
	void execute();
}
