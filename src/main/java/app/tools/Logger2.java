/*
 * Receives log messages at three levels, each as a plain string.
 */
package app.tools;

public interface Logger2 {
	void info(String msg);
	void warning(String msg);
	void fine(String msg);
}
