// Stand-in for the vivo push SDK action result listener (state 0 = success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
