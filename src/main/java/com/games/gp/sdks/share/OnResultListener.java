/*
 * One callback for results; what data holds is up to each caller.
 */
package com.games.gp.sdks.share;

public interface OnResultListener {
    void OnResult(boolean success, Object data);
}
