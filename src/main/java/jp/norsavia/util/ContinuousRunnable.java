/*
 * Declares a single method, continuousRun, which returns a boolean.
 */
package jp.norsavia.util;

public interface ContinuousRunnable {
    
    public boolean continuousRun();
}
