/* Stand-in for the Baidu game SDK's exit listener (the SDK is not served). */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
